/*
 * Connects the fragment's page template field to the view with id settings_info_page when binding,
 * and sets that field back to null on unbind. The required-view lookup fails with an error if the
 * view is missing or of another type.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraTroubleshootFragment_ViewBinding implements Unbinder {
    private CameraTroubleshootFragment target;

    @UiThread
    public CameraTroubleshootFragment_ViewBinding(CameraTroubleshootFragment target, View source) {
        this.target = target;

        target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraTroubleshootFragment target = this.target;
        // A second unbind throws instead of passing silently; the fragment avoids this by nulling
        // its Unbinder after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTemplateLayout = null;
    }
}
