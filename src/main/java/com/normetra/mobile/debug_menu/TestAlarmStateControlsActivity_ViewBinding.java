/*
 * Binds TestAlarmStateControlsActivity to its views. The constructor looks each view up in source,
 * fills the activity's fields and attaches click and checked-change listeners that call back into
 * the activity. Views that get a listener are also kept in this object's fields so that unbind can
 * detach them. unbind must come after construction and only once, because it clears target and
 * throws on a second call.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.AlarmStateControls;

/**
 * Binding for TestAlarmStateControlsActivity: fills its annotated fields and wires its checked-change
 * and click handlers to the views of activity_test_alarm_state_controls.
 */
public class TestAlarmStateControlsActivity_ViewBinding implements Unbinder {
  private TestAlarmStateControlsActivity target;

  private View controlsEnabledSwitchView;

  private View startProcessingButtonView;

  private View stopProcessingButtonView;

  private View startStopCountdownButtonView;

  public TestAlarmStateControlsActivity_ViewBinding(TestAlarmStateControlsActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TestAlarmStateControlsActivity_ViewBinding(final TestAlarmStateControlsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw an exception naming the quoted field or method when
    // the id is missing; the AsType and castView forms also check the view's class.
    target.alarmStateControls = Utils.findRequiredViewAsType(source, R.id.alarm_state_controls, "field 'alarmStateControls'", AlarmStateControls.class);
    view = Utils.findRequiredView(source, R.id.start_stop_countdown_button, "field 'startStopButton' and method 'startStopCountdown'");
    // The same view serves as the startStopButton field and as the click source, so it is looked
    // up once and then cast.
    target.startStopButton = Utils.castView(view, R.id.start_stop_countdown_button, "field 'startStopButton'", Button.class);
    startStopCountdownButtonView = view;
    // Debouncing listeners ignore a click that arrives right after another debounced click, until
    // the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before handing it to
        // startStopCountdown.
        target.startStopCountdown(Utils.castParam(p0, "doClick", 0, "startStopCountdown", 0, Button.class));
      }
    });
    target.countdownElapsedInput = Utils.findRequiredViewAsType(source, R.id.countdown_elapsed_input, "field 'countdownElapsedInput'", EditText.class);
    target.countdownMaxInput = Utils.findRequiredViewAsType(source, R.id.countdown_max_input, "field 'countdownMaxInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.controls_enabled_switch, "method 'setControlsEnabledSwitch'");
    controlsEnabledSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state.
        target.setControlsEnabledSwitch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_processing_button, "method 'startOffSpinning'");
    startProcessingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startOffSpinning();
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_processing_button, "method 'stopOffSpinning'");
    stopProcessingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopOffSpinning();
      }
    });
  }

  @Override
  public void unbind() {
    TestAlarmStateControlsActivity target = this.target;
    // A second unbind fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmStateControls = null;
    target.startStopButton = null;
    target.countdownElapsedInput = null;
    target.countdownMaxInput = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous classes.
    startStopCountdownButtonView.setOnClickListener(null);
    startStopCountdownButtonView = null;
    ((CompoundButton) controlsEnabledSwitchView).setOnCheckedChangeListener(null);
    controlsEnabledSwitchView = null;
    startProcessingButtonView.setOnClickListener(null);
    startProcessingButtonView = null;
    stopProcessingButtonView.setOnClickListener(null);
    stopProcessingButtonView = null;
  }
}
