/*
 * Binds an activity's views into its fields by resource id and wires two of them to activity
 * methods, then reverses all of it on unbind. The constructor looks up each id under a root view,
 * casting to the expected widget type and failing if the view is absent. Checked changes on the
 * controls-enabled switch go to setControlsEnabledSwitch, and debounced clicks on the send-event
 * button go to sendEvent. Both listener views are kept in fields so unbind can detach their
 * listeners, and unbind works only once.
 */
package com.normetra.mobile.views.test_activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.SystemStateView;

public class TestSystemStateViewActivity_ViewBinding implements Unbinder {
  private TestSystemStateViewActivity target;

  private View controlsEnabledSwitchView;

  private View sendEventButtonView;

  @UiThread
  public TestSystemStateViewActivity_ViewBinding(TestSystemStateViewActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSystemStateViewActivity_ViewBinding(TestSystemStateViewActivity target, View source) {
    this.target = target;

    View view;
    target.systemStateView = Utils.findRequiredViewAsType(source, R.id.system_state_view, "field 'systemStateView'", SystemStateView.class);
    target.requestSuccessSwitch = Utils.findRequiredViewAsType(source, R.id.request_success_switch, "field 'requestSuccessSwitch'", Switch.class);
    // The view is fetched untyped first because the same reference is needed for the field cast,
    // the listener and the saved field below.
    view = Utils.findRequiredView(source, R.id.controls_enabled_switch, "field 'controlsEnabledSwitch' and method 'setControlsEnabledSwitch'");
    target.controlsEnabledSwitch = Utils.castView(view, R.id.controls_enabled_switch, "field 'controlsEnabledSwitch'", Switch.class);
    // This is kept separately because unbind nulls the activity's field before clearing this
    // listener.
    controlsEnabledSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.setControlsEnabledSwitch(isChecked);
      }
    });
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.controls_alarm_state_spinner, "field 'stateSpinner'", Spinner.class);
    target.countdownElapsedInput = Utils.findRequiredViewAsType(source, R.id.countdown_elapsed_input, "field 'countdownElapsedInput'", EditText.class);
    target.countdownMaxInput = Utils.findRequiredViewAsType(source, R.id.countdown_max_input, "field 'countdownMaxInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_event_button, "method 'sendEvent'");
    sendEventButtonView = view;
    // The debouncing listener ignores a quick repeat click, so sendEvent is not triggered twice by
    // one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestSystemStateViewActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemStateView = null;
    target.requestSuccessSwitch = null;
    target.controlsEnabledSwitch = null;
    target.stateSpinner = null;
    target.countdownElapsedInput = null;
    target.countdownMaxInput = null;

    ((CompoundButton) controlsEnabledSwitchView).setOnCheckedChangeListener(null);
    controlsEnabledSwitchView = null;
    sendEventButtonView.setOnClickListener(null);
    sendEventButtonView = null;
  }
}
