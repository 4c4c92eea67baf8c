/*
 * A compound view that inflates a Button and a ProgressBar and routes inner-button clicks to the
 * listener given to setOnClickListener. A click switches to PROCESSING, which hides the button and
 * shows the spinner, before it calls the listener. The caller must then call setButtonState with
 * ENABLED or DISABLED to bring the button back. Text, size, typeface and layout setters forward to
 * the inner button.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;

public class ButtonWithLoading extends FrameLayout {

  @BindView(R.id.button)
  protected Button button;

  @BindView(R.id.progress_bar)
  protected ProgressBar progressBar;

  private View.OnClickListener mOnClickListener;

  public ButtonWithLoading(Context context) {
    super(context);
    init();
  }

  public ButtonWithLoading(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ButtonWithLoading(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.button_with_loading, this);
    // In the layout editor nothing is bound, so button and progressBar stay null there.
    if (isInEditMode() == false) {
      ButterKnife.bind(this);
    }
  }

  @OnClick(R.id.button)
  protected void onClickButton(Button button) {
    // Clicks are ignored when no listener is set or the button is disabled, so a disabled button
    // never enters PROCESSING.
    if (mOnClickListener != null && button.isEnabled()) {
      setButtonState(ButtonState.PROCESSING);
      mOnClickListener.onClick(button);
    }
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    mOnClickListener = l;
  }

  @Override
  public boolean isEnabled() {
    // Reports the inner button's state and ignores the frame's own enabled flag.
    return button.isEnabled();
  }

  public void setText(@StringRes int resId) {
    button.setText(resId);
  }

  public void setText(CharSequence text) {
    button.setText(text);
  }

  public void setTextSize(float size) {
    // The size is in raw pixels, not sp.
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setButtonLayoutParams(FrameLayout.LayoutParams layoutParams) {
    button.setLayoutParams(layoutParams);
  }

  public ViewGroup.LayoutParams getButtonLayoutparams() {
    return button.getLayoutParams();
  }

  public void setButtonTypeface(Typeface typeface) {
    button.setTypeface(typeface);
  }

  public void setButtonState(ButtonState state) {
    switch (state) {
      case ENABLED:
        button.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        button.setEnabled(true);
        button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_blue_green));
        break;
      case DISABLED:
        button.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        button.setEnabled(false);
        button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_light_gray));
        break;
      case PROCESSING:
        // INVISIBLE keeps the button in layout, unlike GONE. The enabled flag and background color
        // are left as they were.
        button.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        break;
    }
  }

  public enum ButtonState {
    ENABLED, DISABLED, PROCESSING;
  }
}
