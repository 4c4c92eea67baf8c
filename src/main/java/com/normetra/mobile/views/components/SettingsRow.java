/*
 * Abstract base for a settings row with a name label and a value text. Subclasses supply the
 * layout, and the base inflates it, binds the two text views and applies the settingName XML
 * attribute. The value text is visible only while edited is true; otherwise it is INVISIBLE, which
 * keeps its space in the layout.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public abstract class SettingsRow extends RelativeLayout {

    @BindView(R.id.textview_settings_value)
    protected TextView valueTextView;

    @BindView(R.id.textview_setting_name)
    protected TextView settingNameTextView;

    protected CharSequence settingName = "";

    boolean edited = false;

    public SettingsRow(Context context) {
        super(context);
        init(context);
    }

    public SettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsRow, 0, 0));
    }

    public SettingsRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.SettingsRow, defStyleAttr, 0));
    }

    /**
     * Called from the constructor through init, before subclass field initializers run, so
     * implementations must not depend on subclass fields. The returned layout must contain both
     * bound ids.
     */
    @LayoutRes
    abstract int getLayoutResource();

    protected void init(Context context) {
        inflate(context, getLayoutResource(), this);
        ButterKnife.bind(this);
    }

    /**
     * A missing settingName attribute leaves the label as inflated. The TypedArray is recycled in
     * finally.
     */
    protected void applyAttributes(TypedArray attributes) {
        try {
            CharSequence settingsName = attributes.getText(R.styleable.SettingsRow_settingName);

            if (settingsName != null) {
                setSettingsName(settingsName);
            }
        }
        finally {
            attributes.recycle();
        }
    }

    public void setSettingsName(CharSequence value) {
        this.settingName = value;
        updateSettingLabel();
    }

    /**
     * Only a change of value refreshes the label and the value visibility. Because edited starts
     * false, a first setEdited(false) after construction does nothing.
     */
    public void setEdited(boolean edited) {
        if (this.edited != edited) {
            this.edited = edited;
            updateSettingLabel();
        }
    }

    public void showValueView(boolean visible) {
        valueTextView.setVisibility(visible? VISIBLE : INVISIBLE);
    }

    /**
     * Also re-applies the edited state, so setSettingsName hides the value view while edited is
     * false.
     */
    private void updateSettingLabel() {
        showValueView(this.edited);
        settingNameTextView.setText(this.settingName);
    }
}
