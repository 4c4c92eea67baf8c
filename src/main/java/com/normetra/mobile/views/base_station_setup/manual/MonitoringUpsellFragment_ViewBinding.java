/*
 * Wires MonitoringUpsellFragment's screen field to its layout view on bind, and clears it again on
 * unbind.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class MonitoringUpsellFragment_ViewBinding implements Unbinder {

    private MonitoringUpsellFragment target;

    @UiThread
    public MonitoringUpsellFragment_ViewBinding(MonitoringUpsellFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in its message.
        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MonitoringUpsellFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
    }
}
