/*
 * Assigns ColorPaletteActivity's toolbar and two section fields from a view tree and clears them
 * on unbind, in the same way as the card screen's binding.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class ColorPaletteActivity_ViewBinding implements Unbinder {
    private ColorPaletteActivity target;

    public ColorPaletteActivity_ViewBinding(ColorPaletteActivity target) {
        // With no root given, lookups start at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ColorPaletteActivity_ViewBinding(ColorPaletteActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.colorsSectionOpaque = Utils.findRequiredViewAsType(source, R.id.opaque_colors_section, "field 'colorsSectionOpaque'", SectionViewGroup.class);
        target.colorsSectionTranslucent = Utils.findRequiredViewAsType(source, R.id.translucent_colors_section, "field 'colorsSectionTranslucent'", SectionViewGroup.class);
    }

    @Override
    public void unbind() {
        ColorPaletteActivity target = this.target;
        // unbind may run only once; the target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.colorsSectionOpaque = null;
        target.colorsSectionTranslucent = null;
    }
}
