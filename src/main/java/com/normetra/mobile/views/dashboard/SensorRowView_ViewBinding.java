/*
 * Binds the row's name, value and arrow views into SensorRowView's fields by id and clears them
 * again on unbind, which may run only once.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SensorRowView_ViewBinding implements Unbinder {
    private SensorRowView target;

    public SensorRowView_ViewBinding(SensorRowView target) {
        this(target, target);
    }

    public SensorRowView_ViewBinding(SensorRowView target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or has another type.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.value_view, "field 'valueView'", TextView.class);
        target.arrowView = Utils.findRequiredViewAsType(source, R.id.arrow_view, "field 'arrowView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SensorRowView target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameView = null;
        target.valueView = null;
        target.arrowView = null;
    }
}
