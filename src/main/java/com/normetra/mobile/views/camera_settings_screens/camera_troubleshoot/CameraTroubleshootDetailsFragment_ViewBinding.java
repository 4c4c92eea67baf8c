/*
 * Binds the fragment's page layout field for ButterKnife and releases it: the constructor looks up
 * the settings_info_page view and assigns it, and unbind clears the field again.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraTroubleshootDetailsFragment_ViewBinding implements Unbinder {
    private CameraTroubleshootDetailsFragment target;

    public CameraTroubleshootDetailsFragment_ViewBinding(CameraTroubleshootDetailsFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type, naming the field in the error.
        target.mPageTemplateLayout = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'mPageTemplateLayout'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        CameraTroubleshootDetailsFragment target = this.target;
        // A second unbind call throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageTemplateLayout = null;
    }
}
