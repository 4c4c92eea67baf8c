/*
 * Pairs a SwitchCompat with a text label that names its state: accent color when checked, gray
 * when unchecked. Every check change reaches OnCheckedChange through the bound listener, whether
 * it comes from the switch, a tap on the label (which toggles the switch) or setChecked. That
 * method refreshes the text and color, then calls the optional OnCheckedChangeAction. The label's
 * wording comes from a SwitchType, set by the switchType XML attribute or setSwitchType. Each
 * constructor sets the colors, then init binds and resets to unchecked, and then any attributes
 * are applied.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.normetra.mobile.R;

public class SwitchWithLabel extends LinearLayout {
    // region Constants
    public enum SwitchType {
        ON_OFF(0),
        ENABLED_DISABLED(1),
        OPEN_CLOSED(2);

        int value;

        SwitchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a stored attribute int back to its constant, e.g. 2 gives OPEN_CLOSED; any other
         * int, such as 3, throws IllegalArgumentException.
         */
        public static SwitchType findByValue(int value) {

            for (SwitchType i: SwitchType.values()) {
                if (i.getValue() == value) {
                    return i;
                }
            }
            throw new IllegalArgumentException("Can't find value " + value + " in SwitchType enum");
        }
    }

    /**
     * Final, so every constructor assigns both from color resources before init uses
     * COLOR_DISABLED.
     */
    private final int COLOR_DISABLED;
    private final int COLOR_ENABLED;
    // endregion

    // region Member Variables
    @BindView(R.id.switch_button)
    SwitchCompat switchButton;

    @BindView(R.id.switch_text)
    TextView switchText;

    Context mContext;
    //endregion

    OnCheckedChangeAction mOnCheckedChangeAction;

    // region Constructors
    public SwitchWithLabel(Context context) {
        super(context);
        mContext = getContext();
        COLOR_DISABLED = ContextCompat.getColor(mContext, R.color.ss_medium_gray);
        COLOR_ENABLED = ContextCompat.getColor(mContext, R.color.ss_primary_button);
        init();
    }

    public SwitchWithLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        COLOR_DISABLED = ContextCompat.getColor(mContext, R.color.ss_medium_gray);
        COLOR_ENABLED = ContextCompat.getColor(mContext, R.color.ss_primary_button);
        init();
        // Attributes are applied after init so setSwitchType can write to the already bound
        // switchText; the one-argument constructor reads no attributes and keeps the ON_OFF words.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchWithLabel, 0, 0);
        applyAttributes(attributes);
    }

    public SwitchWithLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = getContext();
        COLOR_DISABLED = ContextCompat.getColor(mContext, R.color.ss_medium_gray);
        COLOR_ENABLED = ContextCompat.getColor(mContext, R.color.ss_primary_button);
        init();
        // defStyle is passed as the default style attribute, so a theme style can also supply
        // switchType.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchWithLabel, defStyle, 0);
        applyAttributes(attributes);
    }
    //endregion

    // region Resource-Dependent Variables
    private String CHECKED_STATE_TEXT = getResources().getString(R.string.switch_on_text);
    /**
     * These initializers run after super() returns and before the constructor body, so
     * getResources works and init can already use the ON_OFF words.
     */
    private String UNCHECKED_STATE_TEXT = getResources().getString(R.string.switch_off_text);

    //endregion

    // region Listeners
    @OnClick(R.id.switch_text)
    protected void OnClickText() {
        // toggle always flips the state, so the checked listener fires and the label follows.
        switchButton.toggle();
    }

    @OnCheckedChanged(R.id.switch_button)
    protected void OnCheckedChange() {
        if (isChecked()) {
            switchText.setText(CHECKED_STATE_TEXT);
            switchText.setTextColor(COLOR_ENABLED);
        }
        else {
            switchText.setText(UNCHECKED_STATE_TEXT);
            switchText.setTextColor(COLOR_DISABLED);
        }

        // Runs after the label is updated; it gets no argument, so a callback must call isChecked
        // for the new state.
        if (mOnCheckedChangeAction != null) {
            mOnCheckedChangeAction.OnChange();
        }
    }
    // endregion

    // region Initialization
    private void applyAttributes(TypedArray attributes) {
        // With no switchType attribute the ON_OFF value is used; an unknown value throws from
        // findByValue, and finally still recycles the array.
        try {
            // index 0 of the SwitchWithLabel styleable holds the switch type
            setSwitchType(SwitchType.findByValue(attributes.getInt(R.styleable.SwitchWithLabel_switchType, SwitchType.ON_OFF.getValue())));
        }
        finally {
            attributes.recycle();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.switch_with_label, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);

            // Text and color are set directly because setChecked(false) fires the listener only
            // when the state actually changes.
            switchText.setText(UNCHECKED_STATE_TEXT);
            switchText.setTextColor(COLOR_DISABLED);

            switchButton.setChecked(false);
        }
    }
    //endregion

    // region Set and Get
    public void setSwitchType(SwitchType type) {
        // Only the text is refreshed here; the color was already set for the current state by init
        // or the last check change.
        switch (type) {
            case ON_OFF:
                CHECKED_STATE_TEXT = getResources().getString(R.string.switch_on_text);
                UNCHECKED_STATE_TEXT = getResources().getString(R.string.switch_off_text);
                break;
            case ENABLED_DISABLED:
                CHECKED_STATE_TEXT = getResources().getString(R.string.switch_enabled_text);
                UNCHECKED_STATE_TEXT = getResources().getString(R.string.switch_disabled_text);
                break;
            case OPEN_CLOSED:
                CHECKED_STATE_TEXT = getResources().getString(R.string.setting_open);
                UNCHECKED_STATE_TEXT = getResources().getString(R.string.setting_closed);
                break;
        }
        switchText.setText(switchButton.isChecked() ? CHECKED_STATE_TEXT : UNCHECKED_STATE_TEXT);
    }

    public void showSwitchText(boolean show) {
        switchText.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean isChecked) {
        // Calls OnCheckedChange, and so the action, only when the value differs from the current
        // state.
        switchButton.setChecked(isChecked);
    }

    public void setSwitchContentDescription(CharSequence contentDescription) {
        switchButton.setContentDescription(contentDescription);
    }

    public CharSequence getSwitchContentDescription() {
        return switchButton.getContentDescription();
    }

    /**
     * Keeps one action; a new call replaces it and null removes it.
     */
    public void setOnCheckedChangeAction(OnCheckedChangeAction action) {
        mOnCheckedChangeAction = action;
    }

    public interface OnCheckedChangeAction {
        void OnChange();
    }
    //endregion
}
