/*
 * Binds CustomNameFragment's screen field to the settings_info_page view and clears it again on
 * unbind.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CustomNameFragment_ViewBinding implements Unbinder {
    private CustomNameFragment target;

    @UiThread
    public CustomNameFragment_ViewBinding(CustomNameFragment target, View source) {
        this.target = target;

        // Fails immediately if the id is absent or the view there is not a PageTemplateLayout.
        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        CustomNameFragment target = this.target;
        // Target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
    }
}
