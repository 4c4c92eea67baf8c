/*
 * Binds NoAccessFragment's page template and serial text view from its layout, and clears both
 * references on unbind so the fragment no longer holds those views.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class NoAccessFragment_ViewBinding implements Unbinder {

    private NoAccessFragment target;

    @UiThread
    public NoAccessFragment_ViewBinding(NoAccessFragment target, View source) {
        this.target = target;

        target.screen = Utils.findRequiredViewAsType(source, R.id.settings_info_page, "field 'screen'", PageTemplateLayout.class);
        // Both views are required: a layout without serial_value_view, or with a view under that
        // id that is not a TextView, fails here at bind time.
        target.serialValueView = Utils.findRequiredViewAsType(source, R.id.serial_value_view, "field 'serialValueView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoAccessFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.screen = null;
        target.serialValueView = null;
    }
}
