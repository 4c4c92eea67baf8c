/*
 * Wires the seven layout-bound fields of SS2GeneralSettingsView: the constructor looks each one up
 * by id in the source view and assigns it, and unbind nulls them all. Unbinding is allowed once
 * per instance, since the stored target is cleared as the first step.
 */
package com.normetra.mobile.views.general_settings.ss2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SS2GeneralSettingsView_ViewBinding implements Unbinder {
  private SS2GeneralSettingsView target;

  public SS2GeneralSettingsView_ViewBinding(SS2GeneralSettingsView target) {
    // Uses the target view itself as the root in which ids are searched.
    this(target, target);
  }

  public SS2GeneralSettingsView_ViewBinding(SS2GeneralSettingsView target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type, and the quoted field
    // name appears in the failure message when it does not.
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
    SS2GeneralSettingsView target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so later unbind calls fail
    // fast through the null check above.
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
