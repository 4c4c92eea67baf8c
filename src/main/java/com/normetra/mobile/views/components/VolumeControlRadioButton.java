/*
 * Radio button for choosing one VolumeSetting. It hides the standard radio circle, shows a label
 * with an icon above it, and is blue when checked and gray otherwise. The setting comes from the
 * volumeSetting XML attribute or from setVolumeSetting, which picks the text and icon for each
 * level.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.VolumeSetting;

public class VolumeControlRadioButton extends AppCompatRadioButton {

    private VolumeSetting volumeSetting;

    public VolumeControlRadioButton(Context context) {
        super(context);
        init();
    }

    public VolumeControlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.VolumeControlRadioButton, 0,
                        0);
        applyAttributes(a);
    }

    public VolumeControlRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.VolumeControlRadioButton, defStyleAttr, 0);
        applyAttributes(a);
    }

    private void init() {
        // Transparent colors for the background and the button drawable remove the default radio
        // look, so only the text and top icon show.
        setBackgroundResource(R.color.ss_transparent);
        setTypeface(null, Typeface.BOLD);
        // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.settings_text_size_small));
        setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
        setButtonDrawable(R.color.ss_transparent);
        setCompoundDrawablePadding(
                getResources().getDimensionPixelSize(R.dimen.settings_drawable_padding_large));
        setGravity(Gravity.CENTER);
    }

    private void applyAttributes(TypedArray a) {
        try {
            // -1 marks a missing attribute. A value that findByValue does not recognize returns
            // null and is also ignored, so volumeSetting stays null. For example, a value matching
            // LOW calls setVolumeSetting(LOW), which sets the low label and icon.
            int volumeSettingValue = a.getInt(R.styleable.VolumeControlRadioButton_volumeSetting, -1);
            if (volumeSettingValue != -1 && VolumeSetting.findByValue(volumeSettingValue) != null) {
                setVolumeSetting(VolumeSetting.findByValue(volumeSettingValue));
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The text color follows every state change, programmatic ones included.
        super.setChecked(checked);
        if (checked) {
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_blue));
        } else {
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_medium_gray));
        }
    }

    public VolumeSetting getVolumeSetting() {
        return volumeSetting;
    }

    public void setVolumeSetting(VolumeSetting volumeSetting) {
        this.volumeSetting = volumeSetting;
        // A null setting throws NullPointerException at the switch. A constant with no case here
        // is stored but leaves the text and icon unchanged.
        switch (volumeSetting) {
            case OFF:
                setText(R.string.status_off_label);
                // The icon goes in the top slot, above the centered label, at its intrinsic size.
                setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(getContext(), R.drawable.volume_button_mute), null, null);
                break;
            case LOW:
                setText(R.string.low);
                setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(getContext(), R.drawable.volume_button_low), null, null);
                break;
            case MEDIUM:
                setText(R.string.medium);
                setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(getContext(), R.drawable.volume_button_medium), null, null);
                break;
            case HIGH:
                setText(R.string.high);
                setCompoundDrawablesWithIntrinsicBounds(null,
                        ContextCompat.getDrawable(getContext(), R.drawable.volume_button_high), null, null);
                break;
        }
    }
}
