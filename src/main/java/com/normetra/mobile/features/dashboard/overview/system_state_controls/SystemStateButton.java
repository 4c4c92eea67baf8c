/*
 * Draws one circular alarm-state button with three looks: a resting background chosen from its
 * AlarmState and its active and enabled flags, a rotating processing ring, and a countdown ring
 * whose label shows the seconds left. setActive, setProcessing and startCountdown each stop any
 * running countdown first, so the looks replace one another rather than stack. Text and ring
 * colours check ALARM first, then the disabled flag, then the remaining states. Taps go to an
 * Actions listener unless the button is processing. When the timer ends, the button switches to
 * processing and notifies that listener.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.core.extensions.ContextExtKt;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.databinding.SystemStateButtonBinding;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;

@ExcludeFromCoverage
public class SystemStateButton extends FrameLayout {

  private Actions actions;

  /**
   * Colours are resolved once at construction; field initializers run after the superclass
   * constructor, so getContext() is already available.
   */
  private final int TEXT_PRIMARY_INVERTED = ContextCompat.getColor(getContext(), R.color.textPrimaryInverted);
  private final int BUTTON_DISABLED_FG = ContextCompat.getColor(getContext(), R.color.buttonDisabled);
  private final int TEXT_PRIMARY = ContextCompat.getColor(getContext(), R.color.textPrimary);
  private final int ALARM_SET = ContextCompat.getColor(getContext(), R.color.bgAlarmSet);
  private final int ALARM_ALERT = ContextCompat.getColor(getContext(), R.color.bgAlarmAlert);

  private SystemStateButtonBinding binding;
  private Animation rotation;
  private CountDownTimer countDownTimer;
  private AlarmState alarmState;

  /**
   * isProcessing blocks clicks and keeps a repeated setProcessing(true) from restarting the spin;
   * isActive and countdownTicking feed the dimming rule.
   */
  boolean isProcessing = false;
  boolean isEnabled = true;
  boolean isActive = false;
  private boolean countdownTicking;
  private AmplitudeManager amplitudeManager;

  public SystemStateButton(Context context) {
    super(context);
    init();
  }

  public SystemStateButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SystemStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * While the processing ring spins, further taps are not reported.
   */
  protected void onClickButton() {
    if (actions != null && !isProcessing) {
      actions.onClick();
    }
  }

  private void init() {
    // Inflation uses the context returned by withCappedFontScale with 2f. Both rings start hidden
    // until processing or a countdown shows them.
    binding = SystemStateButtonBinding.inflate(LayoutInflater.from(ContextExtKt.withCappedFontScale(getContext(), 2f)), this);
    binding.processingView.setVisibility(View.INVISIBLE);
    binding.countdownView.setVisibility(View.GONE);

    rotation = AnimationUtils.loadAnimation(getContext(), com.normetra.mobile.R.anim.processing_ring_rotation);
    binding.stateButton.setOnClickListener(v -> onClickButton());
    // Clearing the tint list lets the background drawables set in setActive show their own
    // colours.
    binding.stateButton.setBackgroundTintList(null);

    rotation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        binding.processingView.setVisibility(View.VISIBLE);
        binding.countdownView.setVisibility(View.GONE);
        binding.stateButton.setBackground(null);
        binding.stateButton.setAlpha(1);

        // ALARM is checked before the enabled flag, so an alarm button spins red even when
        // disabled; OFF, HOME and AWAY fall back to gray when disabled.
        if (alarmState == AlarmState.ALARM) {
          binding.stateButton.setTextColor(ALARM_ALERT);
          binding.processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_red_bar));
        } else if (!isEnabled) {
          binding.stateButton.setTextColor(BUTTON_DISABLED_FG);
          binding.processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_medium_gray_bar));
        } else if (alarmState == AlarmState.OFF) {
          binding.stateButton.setTextColor(TEXT_PRIMARY);
          binding.processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_dark_gray_bar));
        } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
          binding.stateButton.setTextColor(ALARM_SET);
          binding.processingView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_blue_bar));
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Same dimming rule as setEnabled, reapplied because onAnimationStart forced full opacity.
        binding.stateButton.setAlpha(!isEnabled && !isActive && !countdownTicking ? 0.30f : 1);
        binding.processingView.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void initWithState(AlarmState state) {
    this.alarmState = state;

    // Also called from stopCountdown to replace the seconds shown during a countdown with the
    // state label.
    binding.stateButton.setText(state.toSimplifiedString());
    binding.countdownView.setVisibility(View.GONE);
  }

  public void setActive(boolean isActive) {
    this.isActive = isActive;

    // Any countdown or spinner is ended before the resting background is chosen.
    stopCountdown();
    setProcessing(false);

    binding.stateButton.setTextColor(isActive ? TEXT_PRIMARY_INVERTED : BUTTON_DISABLED_FG);
    Drawable drawable;
    // Background choice follows the same order as the processing ring: ALARM, then disabled, then
    // OFF, then HOME or AWAY; any other state keeps its current background.
    if (alarmState == AlarmState.ALARM) {
      drawable = ContextCompat.getDrawable(getContext(), isActive ? com.normetra.mobile.R.drawable.round_button_red : com.normetra.mobile.R.drawable.ring_button_gray);
      binding.stateButton.setBackground(drawable);
    } else if (!isEnabled) {
      drawable = ContextCompat.getDrawable(getContext(), isActive ? com.normetra.mobile.R.drawable.round_button_medium_gray : com.normetra.mobile.R.drawable.ring_button_gray);
      binding.stateButton.setBackground(drawable);
    } else if (alarmState == AlarmState.OFF) {
      drawable = ContextCompat.getDrawable(getContext(), isActive ? com.normetra.mobile.R.drawable.round_button_dark_gray : com.normetra.mobile.R.drawable.ring_button_gray);
      binding.stateButton.setBackground(drawable);
    } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
      if (isActive) {
        drawable = ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.round_button_blue);
        // In test mode the active HOME or AWAY background is tinted with ss_red_500 instead of
        // blue.
        if (drawable != null && isTestMode()) {
          drawable.setTint(ContextCompat.getColor(getContext(), R.color.ss_red_500));
        }
      } else {
        drawable = ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_button_gray);
      }
      binding.stateButton.setBackground(drawable);
    }

    // Reapplies the stored enabled flag so the alpha reflects the new isActive value.
    setEnabled(isEnabled);
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.isEnabled = enabled;

    binding.stateButton.setEnabled(enabled);
    // Dims to 30% only when disabled, inactive and not counting down; e.g. a disabled but active
    // button stays at full opacity.
    binding.stateButton.setAlpha(!enabled && !isActive && !countdownTicking ? 0.30f : 1);
  }

  @Override
  public void setClickable(boolean clickable) {
    binding.stateButton.setClickable(clickable);
  }

  public void setProcessing(boolean isProcessing) {
    // Any running countdown is stopped first, so processing and countdown are not shown together.
    stopCountdown();

    if (isProcessing) {
      // The spin starts only when the flag changes from false to true, so repeated calls do not
      // restart the animation.
      if (!this.isProcessing) {
        binding.processingView.startAnimation(rotation);
      }
    } else {
      binding.processingView.clearAnimation();
    }

    this.isProcessing = isProcessing;
  }

  public void startCountdown(int remaining, int total) {
    // Cancels a previous timer and restores its label before the new one starts. Setting
    // countdownTicking before setEnabled keeps the button at full opacity while counting.
    stopCountdown();
    countdownTicking = true;
    setEnabled(isEnabled);

    binding.countdownView.setVisibility(View.VISIBLE);
    binding.stateButton.setBackground(null);

    // Unlike the processing ring, OFF has no countdown branch, so an enabled OFF button keeps its
    // current text colour and ring drawable.
    if (alarmState == AlarmState.ALARM) {
      binding.stateButton.setTextColor(ALARM_ALERT);
      binding.countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_red_bar));
    } else if (!isEnabled) {
      binding.stateButton.setTextColor(BUTTON_DISABLED_FG);
      binding.countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_medium_gray_bar));
    } else if (alarmState == AlarmState.HOME || alarmState == AlarmState.AWAY) {
      binding.stateButton.setTextColor(ALARM_SET);
      binding.countdownView.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.normetra.mobile.R.drawable.ring_processing_blue_bar));
    }

    binding.stateButton.setText(String.valueOf(remaining));
    // Progress is kept in milliseconds: with total 30 and remaining 20, max is 30000 and progress
    // starts at 10000.
    binding.countdownView.setMax(total * 1000);
    binding.countdownView.setProgress((total - remaining) * 1000);
    countDownTimer = new CountDownTimer(remaining * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Integer division truncates: with 19990 ms left the label shows 19, and with total 30 the
        // count is 11, so the ring animates from 11000 to 12000 over the next second.
        long secondsUntilFinished = millisUntilFinished / 1000;
        binding.stateButton.setText(String.valueOf(secondsUntilFinished));

        int count = (int) (total - secondsUntilFinished);
        ObjectAnimator mProgressBarAnimator = ObjectAnimator.ofInt(binding.countdownView, "progress", count * 1000, (count + 1) * 1000);
        mProgressBarAnimator.setDuration(1000);
        mProgressBarAnimator.setInterpolator(new LinearInterpolator());
        mProgressBarAnimator.start();
      }

      @Override
      public void onFinish() {
        // setProcessing calls stopCountdown, which restores the state label and clears
        // countdownTicking, before the spinner starts and the listener is told.
        setProcessing(true);
        if (actions != null) {
          actions.onFinishCountdown();
        }
      }
    }.start();
  }

  public void stopCountdown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Only a running countdown restores the label, so calling this when idle leaves the text and
    // views as they are.
    if (countdownTicking) {
      initWithState(alarmState);
    }
    countdownTicking = false;
  }

  public void setActions(SystemStateButton.Actions actions) {
    this.actions = actions;
  }

  public void setAmplitudeManager(AmplitudeManager amplitudeManager) {
    this.amplitudeManager = amplitudeManager;
  }

  /**
   * Test mode is on only when a manager is set and its amplitude_test_2 variant value equals
   * "treatment"; TextUtils.equals also accepts a null value.
   */
  private boolean isTestMode() {
    if (this.amplitudeManager == null) {
      return false;
    }

    return TextUtils.equals("treatment", amplitudeManager.variant("amplitude_test_2").getValue());
  }

  /**
   * Callbacks for a tap, which is not sent while processing, and for a countdown reaching zero.
   */
  public interface Actions {
    void onClick();

    void onFinishCountdown();
  }
}
