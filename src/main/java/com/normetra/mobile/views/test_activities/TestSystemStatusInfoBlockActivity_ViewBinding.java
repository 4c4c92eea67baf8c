/*
 * Wires a test screen's status block, four switches, state spinner and two buttons into fields and
 * click handlers of TestSystemStatusInfoBlockActivity, using Butter Knife helpers. The constructor
 * binds everything at once, and unbind later drops those references and listeners so the views
 * stop pointing back at the activity.
 */
package com.normetra.mobile.views.test_activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.dashboard.SystemStatusInfoBlock;

public class TestSystemStatusInfoBlockActivity_ViewBinding implements Unbinder {
  private TestSystemStatusInfoBlockActivity target;

  /**
   * Kept so unbind can detach the reset button's listener.
   */
  private View view2131297128;

  private View view2131297212;

  @UiThread
  public TestSystemStatusInfoBlockActivity_ViewBinding(TestSystemStatusInfoBlockActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSystemStatusInfoBlockActivity_ViewBinding(final TestSystemStatusInfoBlockActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the member in that error.
    target.systemStatusInfoBlock = Utils.findRequiredViewAsType(source, R.id.system_status_info_block, "field 'systemStatusInfoBlock'", SystemStatusInfoBlock.class);
    target.isSS1Switch = Utils.findRequiredViewAsType(source, R.id.is_ss1_switch, "field 'isSS1Switch'", Switch.class);
    target.interactiveSwitch = Utils.findRequiredViewAsType(source, R.id.interactive_switch, "field 'interactiveSwitch'", Switch.class);
    target.offlineSwitch = Utils.findRequiredViewAsType(source, R.id.offline_switch, "field 'offlineSwitch'", Switch.class);
    target.powerOutageSwitch = Utils.findRequiredViewAsType(source, R.id.power_outage_switch, "field 'powerOutageSwitch'", Switch.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.controls_alarm_state_spinner, "field 'stateSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'initWithData'");
    view2131297128 = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap runs initWithData once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initWithData();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_event_button, "method 'sendEvent'");
    view2131297212 = view;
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
    TestSystemStatusInfoBlockActivity target = this.target;
    // Clearing target first turns a second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.systemStatusInfoBlock = null;
    target.isSS1Switch = null;
    target.interactiveSwitch = null;
    target.offlineSwitch = null;
    target.powerOutageSwitch = null;
    target.stateSpinner = null;

    // The anonymous listeners capture the activity, so removing them lets the views outlive it
    // without keeping it.
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}
