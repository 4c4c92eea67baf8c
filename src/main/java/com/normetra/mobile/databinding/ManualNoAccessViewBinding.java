/*
 * Binds the manual_no_access_view layout, exposing its PageTemplateLayout root twice, as the
 * private root and as pageTemplate, together with the serial value TextView. inflate creates the
 * layout unattached, optionally adds it to the parent, and delegates to bind. bind casts the root
 * and looks up the single child by ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class ManualNoAccessViewBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final PageTemplateLayout pageTemplate;

  @NonNull
  public final TextView serialValueView;

  private ManualNoAccessViewBinding(@NonNull PageTemplateLayout rootView,
      @NonNull PageTemplateLayout pageTemplate, @NonNull TextView serialValueView) {
    this.rootView = rootView;
    this.pageTemplate = pageTemplate;
    this.serialValueView = serialValueView;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualNoAccessViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualNoAccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, which
    // keeps bind's cast to PageTemplateLayout valid.
    View root = inflater.inflate(R.layout.manual_no_access_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualNoAccessViewBinding bind(@NonNull View rootView) {
    // The last ID looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // pageTemplate is the root itself, so it needs no lookup and can never be the view reported
      // missing; only serial_value_view can reach the exception below.
      PageTemplateLayout pageTemplate = (PageTemplateLayout) rootView;

      id = R.id.serial_value_view;
      TextView serialValueView = ViewBindings.findChildViewById(rootView, id);
      if (serialValueView == null) {
        break missingId;
      }

      // The first two arguments are the same object, so getRoot() and pageTemplate always return
      // the same view.
      return new ManualNoAccessViewBinding((PageTemplateLayout) rootView, pageTemplate,
          serialValueView);
    }
    // Reached only through the break above, so id here is always R.id.serial_value_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
