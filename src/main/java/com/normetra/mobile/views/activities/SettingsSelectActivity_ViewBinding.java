/*
 * Connects the activity's two view fields to views found by id under a root view, and clears them
 * on unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * fails if its view is missing or has a different type.
 */
package com.normetra.mobile.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SettingsSelectActivity_ViewBinding implements Unbinder {
    private SettingsSelectActivity target;

    public SettingsSelectActivity_ViewBinding(SettingsSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsSelectActivity_ViewBinding(SettingsSelectActivity target, View source) {
        this.target = target;

        target.locationTopBar = Utils.findRequiredViewAsType(source, R.id.location_top_bar, "field 'locationTopBar'", SettingsTopBar.class);
        target.locationSection = Utils.findRequiredViewAsType(source, R.id.location_section, "field 'locationSection'", SectionViewGroup.class);
    }

    @Override
    public void unbind() {
        SettingsSelectActivity target = this.target;
        // Unbinding is allowed once; a second call throws because the target reference was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.locationTopBar = null;
        target.locationSection = null;
    }
}
