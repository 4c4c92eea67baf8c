package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

/**
 * Custom toggle button to contain two side-by-side {@link MaterialButton}s that behave like
 * {@link android.widget.RadioButton}s
 */
public class SsToggleButton extends LinearLayout {

    /**
     * Called only when the checked side actually changes, not on repeated taps of the checked
     * button.
     */
    public interface OnToggleListener {
        void leftButtonChecked();
        void rightButtonChecked();
    }

    private OnToggleListener onToggleListener;

    @BindView(R.id.left_toggle_button)
    protected MaterialButton leftToggleButton;
    @BindView(R.id.right_toggle_button)
    protected MaterialButton rightToggleButton;

    public SsToggleButton(Context context) {
        super(context);
        init();
    }

    public SsToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ss_toggle_button, this);
        // In layout preview nothing is bound, so the button fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(HORIZONTAL);
            setBackgroundResource(R.drawable.toggle_group_bg);
            // The right button is checked by default, with no listener callback for this initial
            // state.
            setRightButtonChecked();
            leftToggleButton.setOnClickListener(view -> {
                // Ignores taps on the already checked side so the listener is not called twice for
                // one choice.
                if (!leftToggleButton.isActivated()) {
                    setLeftButtonChecked();

                    if (onToggleListener != null) {
                        onToggleListener.leftButtonChecked();
                    }
                }
            });
            rightToggleButton.setOnClickListener(view -> {
                if (!rightToggleButton.isActivated()) {
                    setRightButtonChecked();

                    if (onToggleListener != null) {
                        onToggleListener.rightButtonChecked();
                    }
                }
            });
        }
    }

    /**
     * Set the right and left toggle button text labels
     *
     * @param leftResId Left button text label resource id
     * @param rightResId Right button text label resource id
     */
    public void setToggleButtonLabels(@StringRes int leftResId, @StringRes int rightResId) {
        leftToggleButton.setText(leftResId);
        rightToggleButton.setText(rightResId);
    }

    /**
     * Set the right and left toggle button text labels
     *
     * @param leftString Left button String label
     * @param rightString Right button String label
     */
    public void setToggleButtonLabels(String leftString, String rightString) {
        leftToggleButton.setText(leftString);
        rightToggleButton.setText(rightString);
    }

    /**
     * Set the right and left toggle button support images
     *
     * @param leftResId Left button image resource id
     * @param rightResId Right button image resource id
     */
    public void setToggleButtonSupportImages(int leftResId, int rightResId) {
        setToggleButtonSupportImage(leftToggleButton, leftResId);
        setToggleButtonSupportImage(rightToggleButton, rightResId);
    }

    /**
     * Mark the left button as the selected choice.
     */
    public void setLeftButtonChecked() {
        // Activated state marks the checked button; both sides are always updated together so
        // exactly one is checked.
        leftToggleButton.setActivated(true);
        TextViewCompat.setTextAppearance(leftToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Checked);
        rightToggleButton.setActivated(false);
        TextViewCompat.setTextAppearance(rightToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Unchecked);
    }

    /**
     * Mark the right button as the selected choice.
     */
    public void setRightButtonChecked() {
        // Calling this directly does not notify the listener; only user taps do.
        rightToggleButton.setActivated(true);
        TextViewCompat.setTextAppearance(rightToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Checked);
        leftToggleButton.setActivated(false);
        TextViewCompat.setTextAppearance(leftToggleButton, R.style.ssButtonStyleToggle_TextAppearance_Unchecked);
    }

    /**
     * Set content descriptions for the main ToggleGroup and for each of the toggle button views for Accessibility
     *
     * @param toggleGroupDescription The user-facing String describing the ToggleGroup as a whole
     * @param leftButtonDescription The user-facing String describing the Left Toggle Button
     * @param rightButtonDescription The user-facing String describing the Right Toggle Button
     */
    public void setToggleContentDescriptions(CharSequence toggleGroupDescription, CharSequence leftButtonDescription, CharSequence rightButtonDescription) {
        this.setContentDescription(toggleGroupDescription);
        leftToggleButton.setContentDescription(leftButtonDescription);
        rightToggleButton.setContentDescription(rightButtonDescription);
    }

    private void setToggleButtonSupportImage(MaterialButton toggleButton, int drawableId) {
        // Top and bottom padding are set the same so the image above the text fits inside the
        // button.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_5);
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), drawableId), null, null);
        toggleButton.setPadding(toggleButton.getPaddingLeft(), padding, toggleButton.getPaddingRight(), padding);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops callbacks.
     */
    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }
}
