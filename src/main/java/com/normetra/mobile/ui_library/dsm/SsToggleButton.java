/*
 * A two-segment toggle in which exactly one of a left and a right MaterialButton is marked active.
 * init inflates the buttons, applies the group background and starts with the right button
 * checked. A click on the inactive button moves the active state to it and then notifies the
 * OnToggleListener, if one is set. A click on the already active button does nothing.
 * setLeftButtonChecked and setRightButtonChecked change the state without calling the listener.
 * The remaining setters only change the labels, the icons and the accessibility descriptions of
 * the two buttons.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SsToggleButtonBinding;

public class SsToggleButton extends LinearLayout {
    private SsToggleButtonBinding binding;
    private OnToggleListener onToggleListener;

    public SsToggleButton(Context context) {
        super(context);
        init();
    }

    public SsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        binding = SsToggleButtonBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.toggle_group_bg);
        // The right button starts checked before any click listener exists, so this initial state
        // never reaches a listener.
        setRightButtonChecked();

        binding.leftToggleButton.setOnClickListener(v -> {
            // The activated state stands for "checked", and this guard means the listener fires
            // only on a real change.
            if (!binding.leftToggleButton.isActivated()) {
                setLeftButtonChecked();
                if (onToggleListener != null) {
                    onToggleListener.leftButtonChecked();
                }
            }
        });
        binding.rightToggleButton.setOnClickListener(v -> {
            if (!binding.rightToggleButton.isActivated()) {
                setRightButtonChecked();
                if (onToggleListener != null) {
                    onToggleListener.rightButtonChecked();
                }
            }
        });
    }

    public void setToggleButtonLabels(@StringRes int leftButtonLabelRes,
                                      @StringRes int rightButtonLabelRes) {
        binding.leftToggleButton.setText(leftButtonLabelRes);
        binding.rightToggleButton.setText(rightButtonLabelRes);
    }

    public void setToggleButtonLabels(String leftButtonLabel,
                                      String rightButtonLabel) {
        binding.leftToggleButton.setText(leftButtonLabel);
        binding.rightToggleButton.setText(rightButtonLabel);
    }

    public void setToggleButtonSupportImages(@DrawableRes int leftButtonDrawableRes,
                                            @DrawableRes int rightButtonDrawableRes) {
        setToggleButtonSupportImage(binding.leftToggleButton, leftButtonDrawableRes);
        setToggleButtonSupportImage(binding.rightToggleButton, rightButtonDrawableRes);
    }

    /**
     * Each button gets both the activated flag and a matching text appearance, so the two are
     * always set together; the listener is not notified from here.
     */
    public void setLeftButtonChecked() {
        binding.leftToggleButton.setActivated(true);
        TextViewCompat.setTextAppearance(binding.leftToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Checked);
        binding.rightToggleButton.setActivated(false);
        TextViewCompat.setTextAppearance(binding.rightToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Unchecked);
    }

    public void setRightButtonChecked() {
        binding.rightToggleButton.setActivated(true);
        TextViewCompat.setTextAppearance(binding.rightToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Checked);
        binding.leftToggleButton.setActivated(false);
        TextViewCompat.setTextAppearance(binding.leftToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Unchecked);
    }

    /**
     * The first description is for the whole group and the other two are for each button, as read
     * by accessibility services.
     */
    public void setToggleContentDescriptions(CharSequence toggleGroupDescription,
                                             CharSequence leftButtonDescription,
                                             CharSequence rightButtonDescription) {
        setContentDescription(toggleGroupDescription);
        binding.leftToggleButton.setContentDescription(leftButtonDescription);
        binding.rightToggleButton.setContentDescription(rightButtonDescription);
    }

    /**
     * The icon is placed above the text at its intrinsic size, and the top and bottom padding both
     * become padding_5 while the side padding is kept.
     */
    private void setToggleButtonSupportImage(MaterialButton button, @DrawableRes int iconDrawableRes) {
        int iconPadding = getResources().getDimensionPixelSize(R.dimen.padding_5);
        button.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(getContext(), iconDrawableRes),
                null,
                null);

        button.setPadding(
                button.getPaddingLeft(),
                iconPadding,
                button.getPaddingRight(),
                iconPadding);
    }

    /**
     * Passing null stops the click callbacks; the toggling itself still happens.
     */
    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    /**
     * Called only from user clicks that change which button is active.
     */
    public interface OnToggleListener {
        void leftButtonChecked();

        void rightButtonChecked();
    }
}
