/*
 * Wraps the camera-install-error layout, whose root is a RelativeLayout, so its title, body,
 * learn-more button and toolbar can be reached as typed final fields. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up each required child by id and builds
 * the instance through the private constructor, so every field is non-null once an instance
 * exists. If a child is missing, bind throws a NullPointerException that names that id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ActivityCameraInstallErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityCameraInstallError;

  @NonNull
  public final MaterialButton btnCameraInstallErrorLearnMore;

  @NonNull
  public final TextView cameraInstallErrorBody;

  @NonNull
  public final TextView cameraInstallErrorTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after it has found every view, so no argument here is null.
   */
  private ActivityCameraInstallErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCameraInstallError,
      @NonNull MaterialButton btnCameraInstallErrorLearnMore,
      @NonNull TextView cameraInstallErrorBody, @NonNull TextView cameraInstallErrorTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityCameraInstallError = activityCameraInstallError;
    this.btnCameraInstallErrorLearnMore = btnCameraInstallErrorLearnMore;
    this.cameraInstallErrorBody = cameraInstallErrorBody;
    this.cameraInstallErrorTitle = cameraInstallErrorTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraInstallErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraInstallErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by the addView below so the same
    // root can then be bound. A non-null parent still supplies layout params for the root. If
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_camera_install_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraInstallErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first view that was not
    // found. For example, if both the body and the toolbar are absent, the body is checked first
    // and is the one reported.
    missingId: {
      // The root itself fills this field by a cast, not by a lookup, so it is the same object as
      // rootView. A root that is not a RelativeLayout fails here with ClassCastException before
      // any child is checked.
      RelativeLayout activityCameraInstallError = (RelativeLayout) rootView;

      id = R.id.btn_camera_install_error_learn_more;
      MaterialButton btnCameraInstallErrorLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraInstallErrorLearnMore == null) {
        break missingId;
      }

      id = R.id.camera_install_error_body;
      TextView cameraInstallErrorBody = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallErrorBody == null) {
        break missingId;
      }

      id = R.id.camera_install_error_title;
      TextView cameraInstallErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraInstallErrorTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityCameraInstallErrorBinding((RelativeLayout) rootView, activityCameraInstallError,
          btnCameraInstallErrorLearnMore, cameraInstallErrorBody, cameraInstallErrorTitle, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message can
    // name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
