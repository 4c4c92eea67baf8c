/*
 * Binds NewLocationFragment's screen field to the layout's page template view and clears it on
 * unbind; the text field is built in code, so it is not bound here.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class NewLocationFragment_ViewBinding implements Unbinder {

    private NewLocationFragment target;

    @UiThread
    public NewLocationFragment_ViewBinding(NewLocationFragment target, View source) {
        this.target = target;
        // Throws at bind time if the layout has no PageTemplateLayout under this id.
        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewLocationFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
    }
}
