/*
 * Wraps an inflated button and progress bar in a frame so that a click can swap the button for a
 * spinner while work runs. A listener given to setOnClickListener is stored rather than attached
 * to the frame. The inner button routes its clicks to onClickButton, which switches to PROCESSING
 * and then calls that listener with the inner Button as the view. The caller must later call
 * setButtonState with ENABLED or DISABLED to show the button again.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.databinding.ButtonWithLoadingBinding;

public class ButtonWithLoading extends FrameLayout {

    public enum ButtonState {ENABLED, DISABLED, PROCESSING}

    private OnClickListener mOnClickListener;
    private ButtonWithLoadingBinding binding;

    /**
     * Ignores clicks when no listener is set or the inner button is disabled. The state changes
     * before the listener runs, so the listener can set another state itself.
     */
    protected void onClickButton(Button b) {
        if(mOnClickListener != null && b.isEnabled()) {

            setButtonState(ButtonState.PROCESSING);
            mOnClickListener.onClick(b);
        }
    }

    public ButtonWithLoading(@NonNull Context context) {
        super(context);
        init();
    }

    public ButtonWithLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonWithLoading(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = ButtonWithLoadingBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.button.setOnClickListener(v -> onClickButton(binding.button));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Reports the inner button's enabled flag, which this class changes only through
     * setButtonState; the frame's own flag is not consulted.
     */
    @Override
    public boolean isEnabled() {
        return binding.button.isEnabled();
    }

    public void setText(int text){
        binding.button.setText(text);
    }

    public void setText(CharSequence text) {
        binding.button.setText(text);
    }

    /**
     * The size is taken in pixels, not scaled units.
     */
    public void setTextSize(float size) {
        binding.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * LayoutParams here resolves to FrameLayout.LayoutParams because the class extends
     * FrameLayout.
     */
    public void setButtonLayoutParams(LayoutParams params) {
        binding.button.setLayoutParams(params);
    }

    public ViewGroup.LayoutParams getButtonLayoutparams() {
        return binding.button.getLayoutParams();
    }

    public void setButtonTypeface(Typeface tf) {
        binding.button.setTypeface(tf);
    }

    public void setButtonState(ButtonState buttonState ) {
        switch (buttonState) {
            case ENABLED:
                binding.button.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.button.setEnabled(true);
                break;
            case DISABLED:
                binding.button.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.button.setEnabled(false);
                break;
            // PROCESSING leaves the enabled flag untouched. INVISIBLE keeps the button's layout
            // space while the spinner shows.
            case PROCESSING:
                binding.button.setVisibility(View.INVISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
