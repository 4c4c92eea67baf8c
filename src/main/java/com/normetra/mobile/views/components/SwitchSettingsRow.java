/*
 * Settings row whose control is a SwitchCompat: it supplies its own layout to the base row and
 * passes the switch's checked state and change listener through to callers.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.normetra.mobile.R;

public class SwitchSettingsRow extends SettingsRow {

    @BindView(R.id.switch_settings_row) protected SwitchCompat switchCompat;

    public SwitchSettingsRow(Context context) {
        super(context);
    }

    public SwitchSettingsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchSettingsRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the state from before the change, so a caller can tell whether anything flipped.
     * Setting a different state also fires any listener registered through
     * setOnCheckedChangeListener.
     */
    public boolean setChecked(boolean isChecked) {
        boolean wasChecked = switchCompat.isChecked();
        switchCompat.setChecked(isChecked);
        return wasChecked;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchCompat.setOnCheckedChangeListener(listener);
    }

    /**
     * The layout must contain a SwitchCompat with id switch_settings_row, because the binding
     * looks it up by that id.
     */
    @Override
    int getLayoutResource() {
        return R.layout.view_settings_row_switch;
    }

}
