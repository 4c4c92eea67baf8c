/*
 * Binds the fullscreen recorded-clip viewer layout, whose root is a CoordinatorLayout, to typed
 * fields for its recordings info view, watch-live button, close icon, content area and toolbar.
 * Both inflate overloads inflate the layout and pass the root to bind. bind resolves each child by
 * id in a fixed order. It then either builds the instance or throws, naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordingsInfoView;

public final class ActivityCameraRecordedClipViewerFullscreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CameraRecordingsInfoView cameraRecordingsInfo;

  @NonNull
  public final MaterialButton cameraWatchLiveIcon;

  /**
   * This one is a child found by id, not the root, unlike fullscreenContent in the live viewer
   * binding. It must be a ConstraintLayout placed under the CoordinatorLayout root.
   */
  @NonNull
  public final ConstraintLayout fullscreenContent;

  @NonNull
  public final AppCompatImageView ivCameraRecordedViewerClose;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCameraRecordedClipViewerFullscreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CameraRecordingsInfoView cameraRecordingsInfo,
      @NonNull MaterialButton cameraWatchLiveIcon, @NonNull ConstraintLayout fullscreenContent,
      @NonNull AppCompatImageView ivCameraRecordedViewerClose, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraRecordingsInfo = cameraRecordingsInfo;
    this.cameraWatchLiveIcon = cameraWatchLiveIcon;
    this.fullscreenContent = fullscreenContent;
    this.ivCameraRecordedViewerClose = ivCameraRecordedViewerClose;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraRecordedClipViewerFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraRecordedClipViewerFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only shapes the layout params
    // until the addView below attaches the root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_camera_recorded_clip_viewer_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraRecordedClipViewerFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on a break, it holds the id that failed. For
    // example, if camera_watch_live_icon and toolbar are both missing, the watch-live icon is
    // named because it is checked earlier.
    missingId: {
      id = R.id.camera_recordings_info;
      CameraRecordingsInfoView cameraRecordingsInfo = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordingsInfo == null) {
        break missingId;
      }

      id = R.id.camera_watch_live_icon;
      MaterialButton cameraWatchLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraWatchLiveIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      ConstraintLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.iv_camera_recorded_viewer_close;
      AppCompatImageView ivCameraRecordedViewerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRecordedViewerClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new ActivityCameraRecordedClipViewerFullscreenBinding((CoordinatorLayout) rootView,
          cameraRecordingsInfo, cameraWatchLiveIcon, fullscreenContent, ivCameraRecordedViewerClose,
          toolbar);
    }
    // Converts the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
