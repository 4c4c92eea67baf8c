/*
 * Connects the bound view fields of SS3GeneralSettingsView to views found in its inflated
 * hierarchy and clears them again. The constructor looks up each required view by id in the source
 * view and assigns it, with its type checked, to the matching field of the target. A missing view
 * or a view of the wrong type makes the lookup fail. unbind() nulls the same seven fields and can
 * succeed only once.
 */
package com.normetra.mobile.views.general_settings.ss3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SS3GeneralSettingsView_ViewBinding implements Unbinder {
    private SS3GeneralSettingsView target;

    public SS3GeneralSettingsView_ViewBinding(SS3GeneralSettingsView target) {
        // The view itself serves as the source in which the ids are searched.
        this(target, target);
    }

    public SS3GeneralSettingsView_ViewBinding(SS3GeneralSettingsView target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.general_settings_top_bar, "field 'topBar'", SettingsTopBar.class);
        target.errorImage = Utils.findRequiredViewAsType(source, R.id.imageview_error_triangle, "field 'errorImage'", ImageView.class);
        target.errorMessage = Utils.findRequiredViewAsType(source, R.id.text_view_general_settings_uninitialized, "field 'errorMessage'", TextView.class);
        target.generalSettingsContentGroup = Utils.findRequiredViewAsType(source, R.id.general_settings_content_group, "field 'generalSettingsContentGroup'", LinearLayout.class);
        target.generalSettingsSection = Utils.findRequiredViewAsType(source, R.id.general_settings_section, "field 'generalSettingsSection'", SectionViewGroup.class);
        target.homeSection = Utils.findRequiredViewAsType(source, R.id.general_settings_home_section, "field 'homeSection'", SectionViewGroup.class);
        target.awaySection = Utils.findRequiredViewAsType(source, R.id.general_settings_away_section, "field 'awaySection'", SectionViewGroup.class);
    }

    @Override
    public void unbind() {
        SS3GeneralSettingsView target = this.target;
        // The target is cleared before the fields, so a second unbind() throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.errorImage = null;
        target.errorMessage = null;
        target.generalSettingsContentGroup = null;
        target.generalSettingsSection = null;
        target.homeSection = null;
        target.awaySection = null;
    }
}
