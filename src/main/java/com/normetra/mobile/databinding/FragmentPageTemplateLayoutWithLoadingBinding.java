/*
 * Binds the page template with loading layout, whose FrameLayout root is exposed both through
 * getRoot and as contentFrame, and which holds a PageTemplateLayout and a ProgressBar. Both
 * inflate overloads end in bind. bind casts the root first, then finds the two children by id, and
 * throws NullPointerException naming the first one that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentPageTemplateLayoutWithLoadingBinding implements ViewBinding {
  /**
   * The root returned by getRoot, and the same object as contentFrame.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PageTemplateLayout pageTemplate;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPageTemplateLayoutWithLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull PageTemplateLayout pageTemplate,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.pageTemplate = pageTemplate;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageTemplateLayoutWithLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageTemplateLayoutWithLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView runs when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_page_template_layout_with_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout before any lookup, so a root of the wrong type fails with
   * ClassCastException before a missing child can be reported.
   */
  @NonNull
  public static FragmentPageTemplateLayoutWithLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    FrameLayout contentFrame = (FrameLayout) rootView;
    int id;
    // page_template is checked before progress_bar, so when both are absent the message names
    // page_template.
    missingId: {
      id = R.id.page_template;
      PageTemplateLayout pageTemplate = ViewBindings.findChildViewById(rootView, id);
      if (pageTemplate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // This lookup uses progress_bar in snake case, a different R.id field from the camel case
      // progressBar, so the layout must declare this exact name.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // contentFrame and the first argument are the same root view, so the binding holds it twice.
      return new FragmentPageTemplateLayoutWithLoadingBinding((FrameLayout) rootView, contentFrame,
          pageTemplate, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
