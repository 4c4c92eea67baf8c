/*
 * Looks up the page layout by ID and stores it in SuccessFragment.screen, then clears that field
 * on unbind; a second unbind throws.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class SuccessFragment_ViewBinding implements Unbinder {
    private SuccessFragment target;

    public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
        this.target = target;

        // Throws, naming 'screen', if the ID is missing or the view is not a PageTemplateLayout.
        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        SuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
    }
}
