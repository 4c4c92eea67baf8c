/*
 * Gives typed access to ten views of the activity_settings_info_page_test layout, whose root is a
 * LinearLayout: two RowComponent rows, seven PageTemplateLayout containers and a toolbar. inflate
 * produces the layout and optionally attaches it to a parent, then bind finds every view by ID
 * from the root. Views nested at any depth therefore end up as flat fields on this one object.
 * Construction happens only after all ten lookups succeed, so no field is ever null.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class ActivitySettingsInfoPageTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only presence under this ID is checked; the row's own children are not exposed by this class.
   */
  @NonNull
  public final RowComponent rowComponentChild1;

  @NonNull
  public final RowComponent rowComponentChild2;

  /**
   * All seven PageTemplateLayout fields share one type, so only their IDs tell them apart; two
   * swapped IDs in the layout would still bind without error.
   */
  @NonNull
  public final PageTemplateLayout settingsInfoPageAllXml;

  @NonNull
  public final PageTemplateLayout settingsInfoPageChildXmlViews;

  @NonNull
  public final PageTemplateLayout settingsInfoPageCustomLiveViewer;

  @NonNull
  public final PageTemplateLayout settingsInfoPageCustomRowItems;

  @NonNull
  public final PageTemplateLayout settingsInfoPageCustomTextInput;

  @NonNull
  public final PageTemplateLayout settingsInfoPageNoXml;

  @NonNull
  public final PageTemplateLayout settingsInfoPageProcessingDemo;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the single path that creates instances, and it checks all ten views before
   * this runs.
   */
  private ActivitySettingsInfoPageTestBinding(@NonNull LinearLayout rootView,
      @NonNull RowComponent rowComponentChild1, @NonNull RowComponent rowComponentChild2,
      @NonNull PageTemplateLayout settingsInfoPageAllXml,
      @NonNull PageTemplateLayout settingsInfoPageChildXmlViews,
      @NonNull PageTemplateLayout settingsInfoPageCustomLiveViewer,
      @NonNull PageTemplateLayout settingsInfoPageCustomRowItems,
      @NonNull PageTemplateLayout settingsInfoPageCustomTextInput,
      @NonNull PageTemplateLayout settingsInfoPageNoXml,
      @NonNull PageTemplateLayout settingsInfoPageProcessingDemo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rowComponentChild1 = rowComponentChild1;
    this.rowComponentChild2 = rowComponentChild2;
    this.settingsInfoPageAllXml = settingsInfoPageAllXml;
    this.settingsInfoPageChildXmlViews = settingsInfoPageChildXmlViews;
    this.settingsInfoPageCustomLiveViewer = settingsInfoPageCustomLiveViewer;
    this.settingsInfoPageCustomRowItems = settingsInfoPageCustomRowItems;
    this.settingsInfoPageCustomTextInput = settingsInfoPageCustomTextInput;
    this.settingsInfoPageNoXml = settingsInfoPageNoXml;
    this.settingsInfoPageProcessingDemo = settingsInfoPageProcessingDemo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsInfoPageTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsInfoPageTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root itself, which bind later
    // casts.
    View root = inflater.inflate(R.layout.activity_settings_info_page_test, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsInfoPageTestBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping construction, while id holds the
    // ID that was not found.
    missingId: {
      id = R.id.row_component_child1;
      RowComponent rowComponentChild1 = rootView.findViewById(id);
      if (rowComponentChild1 == null) {
        break missingId;
      }

      id = R.id.row_component_child2;
      RowComponent rowComponentChild2 = rootView.findViewById(id);
      if (rowComponentChild2 == null) {
        break missingId;
      }

      id = R.id.settings_info_page_all_xml;
      PageTemplateLayout settingsInfoPageAllXml = rootView.findViewById(id);
      if (settingsInfoPageAllXml == null) {
        break missingId;
      }

      id = R.id.settings_info_page_child_xml_views;
      PageTemplateLayout settingsInfoPageChildXmlViews = rootView.findViewById(id);
      if (settingsInfoPageChildXmlViews == null) {
        break missingId;
      }

      id = R.id.settings_info_page_custom_live_viewer;
      PageTemplateLayout settingsInfoPageCustomLiveViewer = rootView.findViewById(id);
      if (settingsInfoPageCustomLiveViewer == null) {
        break missingId;
      }

      id = R.id.settings_info_page_custom_row_items;
      PageTemplateLayout settingsInfoPageCustomRowItems = rootView.findViewById(id);
      if (settingsInfoPageCustomRowItems == null) {
        break missingId;
      }

      id = R.id.settings_info_page_custom_text_input;
      PageTemplateLayout settingsInfoPageCustomTextInput = rootView.findViewById(id);
      if (settingsInfoPageCustomTextInput == null) {
        break missingId;
      }

      id = R.id.settings_info_page_no_xml;
      PageTemplateLayout settingsInfoPageNoXml = rootView.findViewById(id);
      if (settingsInfoPageNoXml == null) {
        break missingId;
      }

      id = R.id.settings_info_page_processing_demo;
      PageTemplateLayout settingsInfoPageProcessingDemo = rootView.findViewById(id);
      if (settingsInfoPageProcessingDemo == null) {
        break missingId;
      }

      // The ID name matches the one used by the reset-password binding; each lookup searches only
      // beneath this rootView, so the two never collide.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivitySettingsInfoPageTestBinding((LinearLayout) rootView, rowComponentChild1,
          rowComponentChild2, settingsInfoPageAllXml, settingsInfoPageChildXmlViews,
          settingsInfoPageCustomLiveViewer, settingsInfoPageCustomRowItems,
          settingsInfoPageCustomTextInput, settingsInfoPageNoXml, settingsInfoPageProcessingDemo,
          toolbar);
    }
    // Example: if settings_info_page_no_xml is absent, the eighth lookup breaks, and the
    // processing-demo and toolbar IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
