/*
 * Binds the widget_configure layout, rooted at a LinearLayout, to typed fields for a
 * PageTemplateLayout body, a progress bar, a toolbar and a SectionViewGroup. inflate builds the
 * tree and hands it to bind. bind searches for the children in the order main_body, progress_bar,
 * toolbar, view_only_location_list. It constructs the binding only when all four are found;
 * otherwise it throws, naming the first id that is absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public final class WidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageTemplateLayout mainBody;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SectionViewGroup viewOnlyLocationList;

  /**
   * Private: only bind calls it, and only after each of the four lookups has succeeded.
   */
  private WidgetConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull PageTemplateLayout mainBody, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull SectionViewGroup viewOnlyLocationList) {
    this.rootView = rootView;
    this.mainBody = mainBody;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.viewOnlyLocationList = viewOnlyLocationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, while parent still shapes
    // its layout params; the root is attached separately below.
    View root = inflater.inflate(R.layout.widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If progress_bar is absent, main_body has already matched, id is R.id.progress_bar when the
    // block exits, and the toolbar and list are never searched.
    missingId: {
      id = R.id.main_body;
      PageTemplateLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_only_location_list;
      SectionViewGroup viewOnlyLocationList = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlyLocationList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new WidgetConfigureBinding((LinearLayout) rootView, mainBody, progressBar, toolbar,
          viewOnlyLocationList);
    }
    // Reports the failing id by its resource name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
