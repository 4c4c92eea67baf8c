/*
 * Finds the indicator and label views for a PropertySelectorRow and assigns them to its protected
 * fields, and unbind nulls both and can run only once.
 */
package com.normetra.mobile.ui_library.custom.property_selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PropertySelectorRow_ViewBinding implements Unbinder {
    private PropertySelectorRow target;

    public PropertySelectorRow_ViewBinding(PropertySelectorRow target) {
        this(target, target);
    }

    public PropertySelectorRow_ViewBinding(PropertySelectorRow target, View source) {
        this.target = target;

        // Throws if the inflated layout lacks either id or holds a different view type there.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
        target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    }

    @Override
    public void unbind() {
        PropertySelectorRow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat unbind hit the exception above.
        this.target = null;

        target.indicator = null;
        target.label = null;
    }
}
