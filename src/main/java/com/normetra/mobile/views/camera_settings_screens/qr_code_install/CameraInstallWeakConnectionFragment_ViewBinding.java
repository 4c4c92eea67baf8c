/*
 * Connects CameraInstallWeakConnectionFragment's page layout field to the view with id
 * settings_info_page inside a given root view, and sets the field back to null on unbind. A
 * missing or mistyped view fails at bind time.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallWeakConnectionFragment_ViewBinding implements Unbinder {
    private CameraInstallWeakConnectionFragment target;

    public CameraInstallWeakConnectionFragment_ViewBinding(CameraInstallWeakConnectionFragment target, View source) {
        this.target = target;

        // Throws an IllegalStateException if no view with this id exists under source or it is not
        // a PageTemplateLayout. The quoted text names the field in that error.
        target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        CameraInstallWeakConnectionFragment target = this.target;
        // A second unbind throws, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTemplateLayout = null;
    }
}
