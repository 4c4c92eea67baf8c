/*
 * Groups three SystemStateButton views for OFF, HOME and AWAY and passes their taps and countdown
 * ends to one StateControlActions listener. A tap that reaches a set listener cancels any pending
 * delayed state update, shows that button as processing and reports the state. setState then marks
 * the confirmed state active, either at once or after a one-second pause during which the
 * processing look stays. A Handler holds that pending update, and each setState call clears it
 * first, so only the latest request lands. startCountdown runs a countdown on the HOME or AWAY
 * button and resets the other buttons.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.databinding.SystemStateControlsBinding;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;

@ExcludeFromCoverage
public class SystemStateControls extends ConstraintLayout {

  private SystemStateControlsBinding binding;
  private StateControlActions actions;
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * this view.
   */
  private Handler handler = new Handler();
  private AlarmState alarmState;
  /**
   * Container-wide enabled flag, reapplied by setState and startCountdown.
   */
  private boolean enabled = true;

  public SystemStateControls(Context context) {
    super(context);
    init();
  }

  public SystemStateControls(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SystemStateControls(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    binding = SystemStateControlsBinding.inflate(LayoutInflater.from(getContext()), this);

    binding.offControl.initWithState(AlarmState.OFF);
    binding.homeControl.initWithState(AlarmState.HOME);
    binding.awayControl.initWithState(AlarmState.AWAY);

    binding.offControl.setActions(new SystemStateButton.Actions() {

      @Override
      public void onClick() {
        if (actions != null) {
          // Dropping the pending delayed state keeps an older confirmation from overwriting the
          // processing look that this tap starts.
          handler.removeCallbacksAndMessages(null);
          setProcessing(AlarmState.OFF);
          actions.onClickAlarmState(AlarmState.OFF);
        }
      }

      // startCountdown only targets HOME and AWAY, so the off button never counts down here.
      @Override
      public void onFinishCountdown() {

      }
    });
    binding.homeControl.setActions(new SystemStateButton.Actions() {
      @Override
      public void onClick() {
        if (actions != null) {
          handler.removeCallbacksAndMessages(null);
          setProcessing(AlarmState.HOME);
          actions.onClickAlarmState(AlarmState.HOME);
        }
      }

      @Override
      public void onFinishCountdown() {
        if (actions != null) {
          actions.onFinishCountdown();
        }
      }
    });
    binding.awayControl.setActions(new SystemStateButton.Actions() {
      @Override
      public void onClick() {
        if (actions != null) {
          handler.removeCallbacksAndMessages(null);
          setProcessing(AlarmState.AWAY);
          actions.onClickAlarmState(AlarmState.AWAY);
        }
      }

      @Override
      public void onFinishCountdown() {
        if (actions != null) {
          actions.onFinishCountdown();
        }
      }
    });
  }

  public void setActions(StateControlActions actions) {
    this.actions = actions;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    binding.offControl.setEnabled(enabled);
    binding.homeControl.setEnabled(enabled);
    binding.awayControl.setEnabled(enabled);
  }

  @Override
  public void setClickable(boolean clickable) {
    binding.offControl.setClickable(clickable);
    binding.homeControl.setClickable(clickable);
    binding.awayControl.setClickable(clickable);
  }

  /**
   * Marks only the matching button active; for any other state, e.g. ALARM, all three end
   * inactive. Each setActive also clears processing and countdown.
   */
  private void setState(AlarmState alarmState) {
    this.alarmState = alarmState;
    boolean isOffActive = false;
    boolean isHomeActive = false;
    boolean isAwayActive = false;

    if (alarmState == AlarmState.OFF) {
      isOffActive = true;
    } else if (alarmState == AlarmState.HOME) {
      isHomeActive = true;
    } else if (alarmState == AlarmState.AWAY) {
      isAwayActive = true;
    }

    binding.offControl.setActive(isOffActive);
    binding.homeControl.setActive(isHomeActive);
    binding.awayControl.setActive(isAwayActive);

    // setActive reapplies each button's own flag, so the container flag is applied again here.
    binding.offControl.setEnabled(enabled);
    binding.homeControl.setEnabled(enabled);
    binding.awayControl.setEnabled(enabled);
  }

  public void setState(AlarmState alarmState, boolean isDelayed) {
    // Handler is used to make sure only the newest state is set
    handler.removeCallbacksAndMessages(null);
    if (isDelayed) {
      setProcessing(alarmState);
      // Example: setState(HOME, true) followed within a second by setState(OFF, false) cancels the
      // HOME update and applies OFF at once.
      handler.postDelayed(() -> setState(alarmState), 1000);
    } else {
      setState(alarmState);
    }
  }

  public void setProcessing(AlarmState alarmState) {
    boolean isOffProcessing = false;
    boolean isHomeProcessing = false;
    boolean isAwayProcessing = false;

    if (alarmState == AlarmState.OFF) {
      isOffProcessing = true;
    } else if (alarmState == AlarmState.HOME) {
      isHomeProcessing = true;
    } else if (alarmState == AlarmState.AWAY) {
      isAwayProcessing = true;
    }

    // Deactivating first clears every spinner and countdown; then only the matching button spins,
    // and enabled flags stay as they were.
    binding.offControl.setActive(false);
    binding.homeControl.setActive(false);
    binding.awayControl.setActive(false);

    binding.offControl.setProcessing(isOffProcessing);
    binding.homeControl.setProcessing(isHomeProcessing);
    binding.awayControl.setProcessing(isAwayProcessing);
  }

  public View getAwayControl() {
    return binding.awayControl;
  }

  public View getHomeControl() {
    return binding.homeControl;
  }

  public View getOffControl() {
    return binding.offControl;
  }

  public void startCountdown(AlarmState alarmState, int remaining, int total) {
    // Only HOME and AWAY after simplify() start a countdown; any other state leaves the buttons
    // unchanged.
    AlarmState simpleAlarmState = alarmState.simplify();
    if (simpleAlarmState == AlarmState.HOME) {
      binding.offControl.setActive(false);
      binding.offControl.setEnabled(enabled);
      binding.homeControl.startCountdown(remaining, total);
      binding.awayControl.setActive(false);
      binding.awayControl.setEnabled(enabled);
    } else if (simpleAlarmState == AlarmState.AWAY) {
      binding.offControl.setActive(false);
      binding.offControl.setEnabled(enabled);
      binding.homeControl.setActive(false);
      binding.homeControl.setEnabled(enabled);
      binding.awayControl.startCountdown(remaining, total);
    }
  }

  /**
   * Each button uses the manager only to decide the test-mode tint of its active background.
   */
  public void setAmplitudeManager(AmplitudeManager amplitudeManager) {
    binding.offControl.setAmplitudeManager(amplitudeManager);
    binding.homeControl.setAmplitudeManager(amplitudeManager);
    binding.awayControl.setAmplitudeManager(amplitudeManager);
  }
}
