/*
 * Binds the views of TestSystemStatusInfoBlockActivity by id into its fields: the info block, four
 * switches and a state spinner. It also attaches click handlers to two buttons. Reset calls
 * initWithData and send-event calls sendEvent. Both buttons are kept in fields so that unbind can
 * remove their listeners. unbind throws if it is called a second time.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.overview.system_status.SystemStatusInfoBlock;

/**
 * Generated from {@link com.normetra.mobile.debug_menu.TestSystemStatusInfoBlockActivity};
 * Binding for TestSystemStatusInfoBlockActivity
 */
public class TestSystemStatusInfoBlockActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled on the first unbind; a null value means the bindings are
     * already cleared.
     */
    private TestSystemStatusInfoBlockActivity target;

    /**
     * Kept only for unbind, because neither button is exposed through a target field.
     */
    private View resetButtonView;
    private View sendEventButtonView;

    public TestSystemStatusInfoBlockActivity_ViewBinding(TestSystemStatusInfoBlockActivity target) {
        // Uses the window's decor view as the search root, so all ids in the activity layout can
        // be reached.
        this(target, target.getWindow().getDecorView());
    }

    public TestSystemStatusInfoBlockActivity_ViewBinding(final TestSystemStatusInfoBlockActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws with the quoted description if the id is absent
        // or has the wrong type, so a layout mismatch fails at bind time.
        target.systemStatusInfoBlock = Utils.findRequiredViewAsType(source, R.id.system_status_info_block, "field 'systemStatusInfoBlock'", SystemStatusInfoBlock.class);
        target.isSS1Switch = Utils.findRequiredViewAsType(source, R.id.is_ss1_switch, "field 'isSS1Switch'", Switch.class);
        target.interactiveSwitch = Utils.findRequiredViewAsType(source, R.id.interactive_switch, "field 'interactiveSwitch'", Switch.class);
        target.offlineSwitch = Utils.findRequiredViewAsType(source, R.id.offline_switch, "field 'offlineSwitch'", Switch.class);
        target.powerOutageSwitch = Utils.findRequiredViewAsType(source, R.id.power_outage_switch, "field 'powerOutageSwitch'", Switch.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.controls_alarm_state_spinner, "field 'stateSpinner'", Spinner.class);

        // The description names the method rather than a field, because this button exists only to
        // trigger initWithData.
        View resetButtonViewLocal = Utils.findRequiredView(source, R.id.reset_button, "method 'initWithData'");
        resetButtonView = resetButtonViewLocal;

        // Debouncing makes a burst of taps run the handler once until the main thread re-enables
        // clicks.
        resetButtonViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.initWithData();
            }
        });

        View sendEventButtonViewLocal = Utils.findRequiredView(source, R.id.send_event_button, "method 'sendEvent'");
        sendEventButtonView = sendEventButtonViewLocal;

        sendEventButtonViewLocal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sendEvent();
            }
        });
    }

    @Override
    public void unbind() {
        TestSystemStatusInfoBlockActivity target = this.target;
        // A repeated unbind throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.systemStatusInfoBlock = null;
        target.isSS1Switch = null;
        target.interactiveSwitch = null;
        target.offlineSwitch = null;
        target.powerOutageSwitch = null;
        target.stateSpinner = null;

        // Listeners are removed before the references are dropped; otherwise they would still hold
        // the target activity.
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        sendEventButtonView.setOnClickListener(null);
        sendEventButtonView = null;
    }
}
