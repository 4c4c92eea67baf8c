/*
 * Inflates or wraps the dashboard_cameras layout and exposes its root CoordinatorLayout plus eight
 * child views as public final fields. Both inflate overloads end in bind, which looks up each
 * child by ID in a fixed order and builds the object only after every lookup succeeds. The first
 * lookup that returns null leaves the labeled block, and the ID recorded at that moment becomes
 * the resource name in the thrown NullPointerException. Callers therefore get either a binding
 * with every field set or an exception, never a partly filled one.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.dashboard.cameras.NoCameraPage;
import com.normetra.mobile.ui_library.dsm.LoadDataErrorView;

/**
 * Holds references only: no listeners, text or visibility are set here, so all behaviour for these
 * views lives in the code that owns the binding.
 */
public final class DashboardCamerasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton addNewCameraButton;

  @NonNull
  public final TextView cameraMaxReachedMessage;

  @NonNull
  public final LinearLayout camerasParent;

  @NonNull
  public final LoadDataErrorView errorPage;

  @NonNull
  public final NoCameraPage noCamerasPage;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final LinearLayout simplicamsList;

  @NonNull
  public final MaterialButton troubleshootingButton;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling it.
   */
  private DashboardCamerasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton addNewCameraButton, @NonNull TextView cameraMaxReachedMessage,
      @NonNull LinearLayout camerasParent, @NonNull LoadDataErrorView errorPage,
      @NonNull NoCameraPage noCamerasPage, @NonNull ImageButton settingsButton,
      @NonNull LinearLayout simplicamsList, @NonNull MaterialButton troubleshootingButton) {
    this.rootView = rootView;
    this.addNewCameraButton = addNewCameraButton;
    this.cameraMaxReachedMessage = cameraMaxReachedMessage;
    this.camerasParent = camerasParent;
    this.errorPage = errorPage;
    this.noCamerasPage = noCamerasPage;
    this.settingsButton = settingsButton;
    this.simplicamsList = simplicamsList;
    this.troubleshootingButton = troubleshootingButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCamerasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no container to resolve its layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCamerasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned View is the layout root itself
    // and not the parent; attaching is then done separately. Passing attachToParent true requires
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dashboard_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCamerasBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID of the view that was
    // not found.
    int id;
    // Any break here skips the return at the end of the block and falls through to the exception
    // below.
    missingId: {
      id = R.id.add_new_camera_button;
      MaterialButton addNewCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewCameraButton == null) {
        break missingId;
      }

      id = R.id.camera_max_reached_message;
      TextView cameraMaxReachedMessage = ViewBindings.findChildViewById(rootView, id);
      if (cameraMaxReachedMessage == null) {
        break missingId;
      }

      id = R.id.cameras_parent;
      LinearLayout camerasParent = ViewBindings.findChildViewById(rootView, id);
      if (camerasParent == null) {
        break missingId;
      }

      id = R.id.error_page;
      LoadDataErrorView errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.no_cameras_page;
      NoCameraPage noCamerasPage = ViewBindings.findChildViewById(rootView, id);
      if (noCamerasPage == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.simplicams_list;
      LinearLayout simplicamsList = ViewBindings.findChildViewById(rootView, id);
      if (simplicamsList == null) {
        break missingId;
      }

      id = R.id.troubleshooting_button;
      MaterialButton troubleshootingButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type makes
      // this line throw ClassCastException.
      return new DashboardCamerasBinding((CoordinatorLayout) rootView, addNewCameraButton,
          cameraMaxReachedMessage, camerasParent, errorPage, noCamerasPage, settingsButton,
          simplicamsList, troubleshootingButton);
    }
    // Converts the numeric ID into its full resource name, so the message names the missing view
    // rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
