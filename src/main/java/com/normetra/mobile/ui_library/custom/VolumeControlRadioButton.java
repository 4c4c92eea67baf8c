package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.enums.VolumeSetting;

/**
 * This control is a button with text and an icon drawn above the text for use with the volume
 * control settings.  To maintain styles, this button is meant to be contained in a RadioGroup with
 * one single selection allowed. Changing the checked state of the button will alter the text
 * color as well.
 */
@Deprecated
public class VolumeControlRadioButton extends AppCompatRadioButton {
    /**
     * Null until set by XML or setVolumeSetting.
     */
    private VolumeSetting volumeSetting;

    public VolumeControlRadioButton(Context context) {
        super(context);
        init();
    }

    public VolumeControlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.VolumeControlRadioButton, 0, 0)
                                );
    }

    public VolumeControlRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        applyAttributes(
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.VolumeControlRadioButton, defStyle, 0)
                                );
    }

    /**
     * A transparent button drawable hides the radio circle, so only the text and the top icon
     * show. The text color here holds until the first setChecked call.
     */
    private void init() {
        setBackgroundResource(com.normetra.mobile.compose_ui.R.color.bgSurface);
        setTypeface(null, Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.settings_text_size_small));
        setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.textSecondary));
        setButtonDrawable(com.normetra.mobile.compose_ui.R.color.ss_transparent);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.settings_drawable_padding_large));
        setGravity(Gravity.CENTER);
    }

    private void applyAttributes(TypedArray typedArray) {
        try {
            // -1 marks the attribute as missing. A value that VolumeSetting.findByValue cannot
            // resolve is also ignored, so the button keeps no setting.
            int volumeSettingValue = typedArray.getInt(R.styleable.VolumeControlRadioButton_volumeSetting, -1);
            if (volumeSettingValue != -1 && VolumeSetting.findByValue(volumeSettingValue) != null) {
                setVolumeSetting(VolumeSetting.findByValue(volumeSettingValue));
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The text color follows the checked state; per the class doc, this is why the button is meant
     * for a single-selection RadioGroup.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (checked) {
            setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.buttonAction));
        } else {
            setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.shapeVar));
        }
    }

    /**
     * Gets the volume setting represented by this button
     *
     * @return The volume setting represented by this control
     */
    public VolumeSetting getVolumeSetting() {
        return volumeSetting;
    }

    /**
     * Sets the volume setting represented by this button.  The text and button icon will be set
     * according to the specified volume setting.
     *
     * @param volumeSetting The volume setting represented by this button
     */
    public void setVolumeSetting(VolumeSetting volumeSetting) {
        this.volumeSetting = volumeSetting;
        switch (volumeSetting) {
            case OFF:
                setText(R.string.status_off_label);
                setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.volume_button_mute), null, null);
                break;
            case LOW:
                setText(R.string.low);
                setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.volume_button_low), null, null);
                break;
            case MEDIUM:
                setText(R.string.medium);
                setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.volume_button_medium), null, null);
                break;
            case HIGH:
                setText(R.string.high);
                setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.volume_button_high), null, null);
                break;
        }
    }
}
