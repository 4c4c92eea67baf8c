/*
 * Horizontal row of a label, a switch and a progress indicator that can replace the switch while a
 * change is pending. The inner switch's listener forwards changes to the caller's listener only
 * while the progress indicator is hidden. Layout attributes may set the label color.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.GlobalPrivacySwitchBinding;

public class GlobalPrivacySwitch extends LinearLayout {

    private GlobalPrivacySwitchBinding binding;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public GlobalPrivacySwitch(Context context) {
        super(context);
        init();
    }

    public GlobalPrivacySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Only the constructors taking attributes read labelColor. A view built in code keeps the
        // label color from the inflated layout.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GlobalPrivacySwitch, 0, 0);
        applyAttributes(a);
    }

    public GlobalPrivacySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GlobalPrivacySwitch, defStyleAttr, 0);
        applyAttributes(a);
    }

    private void init() {
        binding = GlobalPrivacySwitchBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(HORIZONTAL);
        // Runs before any listener can be set, so this initial state is never reported.
        setChecked(false);
        showProgress(false);
        binding.controlsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Suppresses callbacks while progress shows, including setChecked calls made then.
            // With progress hidden, a setChecked that changes the state reaches the listener just
            // like a user tap.
            if (onCheckedChangeListener != null && binding.controlsProgress.getVisibility() != View.VISIBLE) {
                onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    private void applyAttributes(TypedArray a) {
        try {
            int labelColor = a.getColor(
                    R.styleable.GlobalPrivacySwitch_labelColor,
                    getResources().getColor(com.normetra.mobile.compose_ui.R.color.ss_white));
            binding.controlsText.setTextColor(labelColor);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the color throws.
            a.recycle();
        }
    }

    /**
     * INVISIBLE keeps each hidden view's space, so the row does not shift. Hiding progress also
     * resets the label to the privacy string.
     */
    public void showProgress(boolean show) {
        binding.controlsProgress.setVisibility(show ? VISIBLE : INVISIBLE);
        binding.controlsSwitch.setVisibility(show ? INVISIBLE : VISIBLE);

        if (!show) {
            binding.controlsText.setText(R.string.privacy);
        }
    }

    public boolean isChecked() { return binding.controlsSwitch.isChecked(); }

    public void setChecked(boolean checked) {
        binding.controlsSwitch.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
