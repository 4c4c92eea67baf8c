/*
 * Wraps the page template layout, whose root PageTemplateLayout is the only view exposed, both
 * through getRoot and as pageTemplate. inflate creates the view and passes it to bind, which
 * checks it for null and casts it without looking up any children.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentPageTemplateLayoutBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout pageTemplate;

  private FragmentPageTemplateLayoutBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout pageTemplate) {
    this.rootView = rootView;
    this.pageTemplate = pageTemplate;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageTemplateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; addView attaches when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_page_template_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageTemplateLayoutBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this is the only check that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PageTemplateLayout pageTemplate = (PageTemplateLayout) rootView;

    // pageTemplate and the root are the same object; a root of any other type throws
    // ClassCastException.
    return new FragmentPageTemplateLayoutBinding((PageTemplateLayout) rootView, pageTemplate);
  }
}
