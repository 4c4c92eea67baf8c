/*
 * Binds five views of SystemStateWidgetConfigureActivity through ButterKnife: two location
 * sections, their helper texts and a progress bar. The one-argument constructor searches from the
 * activity window's decor view, so the content layout must already be set. Each lookup is
 * required, so a missing id or a wrong view type makes the constructor throw. unbind nulls those
 * fields, and can succeed only once per binding.
 */
package com.normetra.mobile.widgets.system_state;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class SystemStateWidgetConfigureActivity_ViewBinding implements Unbinder {
  private SystemStateWidgetConfigureActivity target;

  public SystemStateWidgetConfigureActivity_ViewBinding(SystemStateWidgetConfigureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemStateWidgetConfigureActivity_ViewBinding(SystemStateWidgetConfigureActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message when this view is missing or has the
    // wrong type.
    target.interactiveLocationSection = Utils.findRequiredViewAsType(source, R.id.system_arm_widget_remote_control_location_list, "field 'interactiveLocationSection'", SectionViewGroup.class);
    target.interactiveHelperText = Utils.findRequiredViewAsType(source, R.id.helper_text_remote_control, "field 'interactiveHelperText'", TextView.class);
    target.standardLocationSection = Utils.findRequiredViewAsType(source, R.id.system_arm_widget_view_only_location_list, "field 'standardLocationSection'", SectionViewGroup.class);
    target.standardHelperText = Utils.findRequiredViewAsType(source, R.id.helper_text_view_only, "field 'standardHelperText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SystemStateWidgetConfigureActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interactiveLocationSection = null;
    target.interactiveHelperText = null;
    target.standardLocationSection = null;
    target.standardHelperText = null;
    target.progressBar = null;
  }
}
