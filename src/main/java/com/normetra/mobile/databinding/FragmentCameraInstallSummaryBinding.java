/*
 * Binds the fragment_camera_install_summary layout to typed view references. Both inflate
 * overloads build the view tree and pass it to bind, which looks up the live view button and then
 * wraps the root. The root view serves as both getRoot() and the pageTemplateLayout field, so the
 * layout's top element must be a PageTemplateLayout.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public final class FragmentCameraInstallSummaryBinding implements ViewBinding {
  @NonNull
  private final PageTemplateLayout rootView;

  @NonNull
  public final MaterialButton liveViewButton;

  @NonNull
  public final PageTemplateLayout pageTemplateLayout;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentCameraInstallSummaryBinding(@NonNull PageTemplateLayout rootView,
      @NonNull MaterialButton liveViewButton, @NonNull PageTemplateLayout pageTemplateLayout) {
    this.rootView = rootView;
    this.liveViewButton = liveViewButton;
    this.pageTemplateLayout = pageTemplateLayout;
  }

  @Override
  @NonNull
  public PageTemplateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraInstallSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraInstallSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without attaching. Adding the view afterwards makes the returned root the inflated view
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_camera_install_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraInstallSummaryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path while id still holds
    // the id of the missing view.
    missingId: {
      id = R.id.live_view_button;
      MaterialButton liveViewButton = ViewBindings.findChildViewById(rootView, id);
      if (liveViewButton == null) {
        break missingId;
      }

      // No lookup is done here because the root itself is this field; a root of another type fails
      // with ClassCastException at this cast.
      PageTemplateLayout pageTemplateLayout = (PageTemplateLayout) rootView;

      return new FragmentCameraInstallSummaryBinding((PageTemplateLayout) rootView, liveViewButton,
          pageTemplateLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
