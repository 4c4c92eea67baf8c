/*
 * Binds the six regions of a PageTemplateLayout, a scroll view, top, center and bottom sections,
 * an illustration frame and an anchored bottom section, by looking each up by id under the source
 * view and storing it in the target; unbind nulls the same six fields.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class PageTemplateLayout_ViewBinding implements Unbinder {
  private PageTemplateLayout target;

  /**
   * Searches the layout's own children, so it must already hold views with all six ids when this
   * runs, or the lookup throws.
   */
  public PageTemplateLayout_ViewBinding(PageTemplateLayout target) {
    this(target, target);
  }

  public PageTemplateLayout_ViewBinding(PageTemplateLayout target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.info_scrollview, "field 'scrollView'", ScrollView.class);
    target.topSection = Utils.findRequiredViewAsType(source, R.id.info_top_section, "field 'topSection'", LinearLayout.class);
    target.centerSection = Utils.findRequiredViewAsType(source, R.id.info_center_section, "field 'centerSection'", LinearLayout.class);
    target.illustrationFrame = Utils.findRequiredViewAsType(source, R.id.info_illustration_section, "field 'illustrationFrame'", FrameLayout.class);
    target.bottomSection = Utils.findRequiredViewAsType(source, R.id.info_bottom_section, "field 'bottomSection'", LinearLayout.class);
    target.bottomSectionAnchored = Utils.findRequiredViewAsType(source, R.id.info_bottom_section_anchored, "field 'bottomSectionAnchored'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PageTemplateLayout target = this.target;
    // Nulling this.target before the fields makes any repeat call throw, so a binding is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.topSection = null;
    target.centerSection = null;
    target.illustrationFrame = null;
    target.bottomSection = null;
    target.bottomSectionAnchored = null;
  }
}
