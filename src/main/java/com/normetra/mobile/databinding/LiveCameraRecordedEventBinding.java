/*
 * Binds the recorded-event layout, a ConstraintLayout root containing a ComposeView for event
 * details, an event image, an image frame, a now-playing text, a recording-in-progress image and a
 * removing-in-progress frame. bind resolves those six children in order and throws naming the
 * first missing id. The root is stored twice, as rootView and as rootLayout, so both fields return
 * the same view.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class LiveCameraRecordedEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView eventDetails;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final FrameLayout imageView;

  @NonNull
  public final TextView nowPlaying;

  @NonNull
  public final ImageView recordingInProgressImage;

  @NonNull
  public final FrameLayout removingInProgress;

  @NonNull
  public final ConstraintLayout rootLayout;

  private LiveCameraRecordedEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView eventDetails, @NonNull ImageView eventImage,
      @NonNull FrameLayout imageView, @NonNull TextView nowPlaying,
      @NonNull ImageView recordingInProgressImage, @NonNull FrameLayout removingInProgress,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.eventDetails = eventDetails;
    this.eventImage = eventImage;
    this.imageView = imageView;
    this.nowPlaying = nowPlaying;
    this.recordingInProgressImage = recordingInProgressImage;
    this.removingInProgress = removingInProgress;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCameraRecordedEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCameraRecordedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without adding it; the view is attached below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.live_camera_recorded_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCameraRecordedEventBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the search, so a break leaves the missing view's id behind; a
    // layout lacking only removing_in_progress passes five checks and reports
    // R.id.removing_in_progress.
    missingId: {
      id = R.id.event_details;
      // The ComposeView is only located here; nothing in this binding sets its content.
      ComposeView eventDetails = ViewBindings.findChildViewById(rootView, id);
      if (eventDetails == null) {
        break missingId;
      }

      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.image_view;
      // This view is typed as a FrameLayout, so the layout's view with this id must be one or the
      // assignment throws ClassCastException.
      FrameLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.now_playing;
      TextView nowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (nowPlaying == null) {
        break missingId;
      }

      id = R.id.recording_in_progress_image;
      ImageView recordingInProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (recordingInProgressImage == null) {
        break missingId;
      }

      id = R.id.removing_in_progress;
      FrameLayout removingInProgress = ViewBindings.findChildViewById(rootView, id);
      if (removingInProgress == null) {
        break missingId;
      }

      // rootLayout is the root cast, not a looked-up child, because findChildViewById does not
      // match the root view itself.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new LiveCameraRecordedEventBinding((ConstraintLayout) rootView, eventDetails,
          eventImage, imageView, nowPlaying, recordingInProgressImage, removingInProgress,
          rootLayout);
    }
    // getResourceName turns the integer id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
