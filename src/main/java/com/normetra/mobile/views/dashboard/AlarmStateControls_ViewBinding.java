/*
 * Binder that assigns the two SystemStateButton fields by id and clears them on unbind.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class AlarmStateControls_ViewBinding implements Unbinder {
    private AlarmStateControls target;

    public AlarmStateControls_ViewBinding(AlarmStateControls target) {
        // Uses the view itself as the root to search, matching init, which inflates the child
        // layout into this view.
        this(target, target);
    }

    public AlarmStateControls_ViewBinding(AlarmStateControls target, View source) {
        this.target = target;

        // Both ids must exist with the SystemStateButton type, or the lookup throws.
        target.offControl = Utils.findRequiredViewAsType(source, R.id.alarm_off_control, "field 'offControl'", SystemStateButton.class);
        target.alarmControl = Utils.findRequiredViewAsType(source, R.id.alarm_control, "field 'alarmControl'", SystemStateButton.class);
    }

    @Override
    public void unbind() {
        AlarmStateControls target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offControl = null;
        target.alarmControl = null;
    }
}
