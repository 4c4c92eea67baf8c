/*
 * Binds and unbinds the fragment's screen field, the PageTemplateLayout with id
 * settings_info_page, looked up in the given view.
 */
package com.normetra.mobile.views.ble_unlock;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class EnterMasterPinFragment_ViewBinding implements Unbinder {

    private EnterMasterPinFragment target;

    @UiThread
    public EnterMasterPinFragment_ViewBinding(EnterMasterPinFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists in the source or if it is not a
        // PageTemplateLayout.
        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    }

    @Override
    public void unbind() {
        EnterMasterPinFragment target = this.target;
        // A second unbind throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.screen = null;
    }

}
