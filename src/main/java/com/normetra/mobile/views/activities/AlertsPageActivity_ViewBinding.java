/*
 * Binds the AlertsPage view to AlertsPageActivity's alertsPage field, searching from a given root
 * view. unbind clears the field and may be called only once.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.AlertsPage;

public class AlertsPageActivity_ViewBinding implements Unbinder {

    private AlertsPageActivity target;

    @UiThread
    public AlertsPageActivity_ViewBinding(AlertsPageActivity target) {
        // Searches from the decor view, which covers the whole activity layout.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public AlertsPageActivity_ViewBinding(AlertsPageActivity target, View source) {
        this.target = target;

        // Fails with a message naming alertsPage if the id is missing or is not an AlertsPage.
        target.alertsPage = Utils.findRequiredViewAsType(source, R.id.alerts_page, "field 'alertsPage'", AlertsPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertsPageActivity target = this.target;
        // A second unbind fails here because target was nulled on the first call.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertsPage = null;
    }
}
