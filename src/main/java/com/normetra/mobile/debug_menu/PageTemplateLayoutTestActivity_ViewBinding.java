/*
 * Binds and clears the view fields of PageTemplateLayoutTestActivity. The constructor looks up
 * every annotated id under a root view and casts it to the field's type. unbind() later sets those
 * fields back to null, and it can succeed only once.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

/**
 * Holds a reference to the activity only while bound; a null target marks the bindings as cleared.
 */
public class PageTemplateLayoutTestActivity_ViewBinding implements Unbinder {
  private PageTemplateLayoutTestActivity target;

  public PageTemplateLayoutTestActivity_ViewBinding(PageTemplateLayoutTestActivity target) {
    // With no root given, lookups start from the window's decor view, which contains the content
    // set by setContentView. That content therefore has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PageTemplateLayoutTestActivity_ViewBinding(PageTemplateLayoutTestActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field, quoted in the string argument, when
    // the id is absent or the view has another type. A layout missing any of these ids stops the
    // activity from binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allXmlPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_all_xml, "field 'allXmlPage'", PageTemplateLayout.class);
    target.noXmlPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_no_xml, "field 'noXmlPage'", PageTemplateLayout.class);
    target.liveViewerPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_custom_live_viewer, "field 'liveViewerPage'", PageTemplateLayout.class);
    target.rowItemsPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_custom_row_items, "field 'rowItemsPage'", PageTemplateLayout.class);
    target.textInputPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_custom_text_input, "field 'textInputPage'", PageTemplateLayout.class);
    target.childXmlPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_child_xml_views, "field 'childXmlPage'", PageTemplateLayout.class);
    target.processingPage = Utils.findRequiredViewAsType(source, R.id.settings_info_page_processing_demo, "field 'processingPage'", PageTemplateLayout.class);
    target.rowChild1 = Utils.findRequiredViewAsType(source, R.id.row_component_child1, "field 'rowChild1'", RowComponent.class);
    target.rowChild2 = Utils.findRequiredViewAsType(source, R.id.row_component_child2, "field 'rowChild2'", RowComponent.class);
  }

  @Override
  public void unbind() {
    PageTemplateLayoutTestActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the activity is not held
    // through this object any longer.
    this.target = null;

    target.toolbar = null;
    target.allXmlPage = null;
    target.noXmlPage = null;
    target.liveViewerPage = null;
    target.rowItemsPage = null;
    target.textInputPage = null;
    target.childXmlPage = null;
    target.processingPage = null;
    target.rowChild1 = null;
    target.rowChild2 = null;
  }
}
