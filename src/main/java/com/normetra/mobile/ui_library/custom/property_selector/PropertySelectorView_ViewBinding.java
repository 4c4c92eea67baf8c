/*
 * Finds the chevron, locations box, dropdown and house image for a PropertySelectorView and stores
 * them in its fields, and unbind nulls them and may be called once.
 */
package com.normetra.mobile.ui_library.custom.property_selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class PropertySelectorView_ViewBinding implements Unbinder {
    private PropertySelectorView target;

    public PropertySelectorView_ViewBinding(PropertySelectorView target) {
        this(target, target);
    }

    public PropertySelectorView_ViewBinding(PropertySelectorView target, View source) {
        this.target = target;

        target.chevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevron'", ImageView.class);
        // locationsBox must be a SectionViewGroup in the layout, or this lookup throws naming the
        // field.
        target.locationsBox = Utils.findRequiredViewAsType(source, R.id.locations_box, "field 'locationsBox'", SectionViewGroup.class);
        // The field named dropdown is bound from the properties_dropdown id, not from an id
        // matching its name.
        target.dropdown = Utils.findRequiredViewAsType(source, R.id.properties_dropdown, "field 'dropdown'", LinearLayout.class);
        target.houseView = Utils.findRequiredViewAsType(source, R.id.house_view, "field 'houseView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PropertySelectorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw.
        this.target = null;

        target.chevron = null;
        target.locationsBox = null;
        target.dropdown = null;
        target.houseView = null;
    }
}
