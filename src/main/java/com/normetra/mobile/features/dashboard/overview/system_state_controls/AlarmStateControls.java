/*
 * Pairs two SystemStateButton views, one for AlarmState.OFF and one for AlarmState.ALARM, and
 * passes their events to one StateControlActions listener. Tapping the off button shows it as
 * processing and reports OFF. The alarm button reacts only when its countdown ends. Callers set
 * the look through reset, setProcessing and startCountdown, and the enabled field lets them
 * restore the container-wide flag after setProcessing has disabled buttons.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.databinding.AlarmStateControlsBinding;
import com.normetra.mobile.network.yodaservice.enums.AlarmState;

@ExcludeFromCoverage
public class AlarmStateControls extends ConstraintLayout {

  private AlarmStateControlsBinding binding;
  private StateControlActions actions;
  /**
   * Container-wide enabled flag; setProcessing changes the buttons' enabled state without touching
   * it, so reset and startCountdown read it back.
   */
  private boolean enabled = true;

  public AlarmStateControls(Context context) {
    super(context);
    init();
  }

  public AlarmStateControls(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public AlarmStateControls(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    binding = AlarmStateControlsBinding.inflate(LayoutInflater.from(getContext()), this, true);

    binding.alarmOffControl.initWithState(AlarmState.OFF);
    binding.alarmControl.initWithState(AlarmState.ALARM);
    binding.alarmOffControl.setActions(new SystemStateButton.Actions() {
      @Override
      public void onClick() {
        if (actions != null) {
          setProcessing(AlarmState.OFF);
          actions.onClickAlarmState(AlarmState.OFF);
        }
      }

      @Override
      public void onFinishCountdown() {

      }
    });
    binding.alarmControl.setActions(new SystemStateButton.Actions() {
      @Override
      public void onClick() {
      }

      @Override
      public void onFinishCountdown() {
        if (actions != null) {
          actions.onFinishCountdown();
        }
      }
    });
  }

  /**
   * Returns to the resting look: off inactive, alarm active, neither spinning, both enabled from
   * the stored flag.
   */
  public void reset() {
    binding.alarmOffControl.setProcessing(false);
    binding.alarmControl.setProcessing(false);
    binding.alarmOffControl.setEnabled(enabled);
    binding.alarmControl.setEnabled(enabled);
    binding.alarmOffControl.setActive(false);
    binding.alarmControl.setActive(true);
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    binding.alarmOffControl.setEnabled(enabled);
    binding.alarmControl.setEnabled(enabled);
  }

  public void setProcessing(AlarmState alarmState) {
    boolean isOffProcessing = false;
    boolean isAlarmProcessing = false;

    if (alarmState == AlarmState.OFF) {
      isOffProcessing = true;
    } else if (alarmState == AlarmState.ALARM) {
      isAlarmProcessing = true;
    }

    // Deactivation must come first, because SystemStateButton.setActive also stops processing;
    // calling it after setProcessing would cancel the spinner.
    binding.alarmOffControl.setActive(false);
    binding.alarmControl.setActive(false);
    binding.alarmOffControl.setProcessing(isOffProcessing);
    binding.alarmControl.setProcessing(isAlarmProcessing);

    // Only the processing button stays enabled; for any other state, e.g. HOME, both flags stay
    // false and both buttons end up disabled.
    binding.alarmOffControl.setEnabled(isOffProcessing);
    binding.alarmControl.setEnabled(isAlarmProcessing);
  }

  public void startCountdown(int remaining, int total) {
    // The off button is cleared and re-enabled from the stored flag while the alarm button shows
    // the countdown.
    binding.alarmOffControl.setProcessing(false);
    binding.alarmOffControl.setActive(false);
    binding.alarmOffControl.setEnabled(enabled);
    binding.alarmControl.startCountdown(remaining, total);
  }

  public void setActions(StateControlActions actions) {
    this.actions = actions;
  }
}
