/*
 * Binds the views of TestSystemStateViewActivity by id into its fields and wires two of them to
 * its handlers. Toggling the controls-enabled switch calls setControlsEnabledSwitch with the new
 * checked state, and clicking the send-event button calls sendEvent. The two interactive views are
 * kept in fields so that unbind can detach their listeners. unbind may run only once; it clears
 * the target's fields and then the stored views.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_state_controls.SystemStateView;

/**
 * Generated from {@link com.normetra.mobile.debug_menu.TestSystemStateViewActivity};
 * Binding for TestSystemStateViewActivity
 */
public class TestSystemStateViewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind nulls it, and a second unbind call detects this
     * and throws.
     */
    private TestSystemStateViewActivity target;

    /**
     * Views kept only so unbind can remove the listeners set on them.
     */
    private View controlsEnabledSwitchView;
    private View sendEventButtonView;

    public TestSystemStateViewActivity_ViewBinding(TestSystemStateViewActivity target) {
        // Binding against the window's decor view lets every id in the activity's content be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public TestSystemStateViewActivity_ViewBinding(final TestSystemStateViewActivity target, View source) {
        this.target = target;

        target.systemStateView = Utils.findRequiredViewAsType(source, R.id.system_state_view, "field 'systemStateView'", SystemStateView.class);
        target.requestSuccessSwitch = Utils.findRequiredViewAsType(source, R.id.request_success_switch, "field 'requestSuccessSwitch'", Switch.class);

        // The view is fetched uncast first because it serves both as the field value and as the
        // listener host. The description names both uses, so a missing view reports both.
        View controlsEnabledSwitchViewLocal = Utils.findRequiredView(source, R.id.controls_enabled_switch, "field 'controlsEnabledSwitch' and method 'setControlsEnabledSwitch'");
        target.controlsEnabledSwitch = Utils.castView(controlsEnabledSwitchViewLocal, R.id.controls_enabled_switch, "field 'controlsEnabledSwitch'", Switch.class);
        // The listener below passes the switch's checked state straight through to the activity.
        controlsEnabledSwitchView = controlsEnabledSwitchViewLocal;

        ((CompoundButton) controlsEnabledSwitchViewLocal).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.setControlsEnabledSwitch(checked);
            }
        });

        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.controls_alarm_state_spinner, "field 'stateSpinner'", Spinner.class);
        target.countdownElapsedInput = Utils.findRequiredViewAsType(source, R.id.countdown_elapsed_input, "field 'countdownElapsedInput'", EditText.class);
        target.countdownMaxInput = Utils.findRequiredViewAsType(source, R.id.countdown_max_input, "field 'countdownMaxInput'", EditText.class);

        // This view is not stored in any target field; it only carries the click handler.
        View sendEventButtonViewLocal = Utils.findRequiredView(source, R.id.send_event_button, "method 'sendEvent'");
        sendEventButtonView = sendEventButtonViewLocal;

        // The debouncing listener drops repeat clicks that arrive before the main thread
        // re-enables it, so rapid taps send one event.
        sendEventButtonViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendEvent();
            }
        });
    }

    @Override
    public void unbind() {
        TestSystemStateViewActivity target = this.target;
        // Guards against a double unbind, which would otherwise null fields that a rebind may have
        // set.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is marked cleared before the fields are released, so the guard above catches
        // any later call.
        this.target = null;

        target.systemStateView = null;
        target.requestSuccessSwitch = null;
        target.controlsEnabledSwitch = null;
        target.stateSpinner = null;
        target.countdownElapsedInput = null;
        target.countdownMaxInput = null;

        ((CompoundButton) controlsEnabledSwitchView).setOnCheckedChangeListener(null);
        // The checked-change listener was detached on the line above; dropping the reference lets
        // the view be collected.
        controlsEnabledSwitchView = null;
        sendEventButtonView.setOnClickListener(null);
        sendEventButtonView = null;
    }
}
