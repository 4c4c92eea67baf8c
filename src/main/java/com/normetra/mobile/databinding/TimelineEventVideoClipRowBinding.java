/*
 * Gives typed access to the views of the timeline_event_video_clip_row layout: camera name and
 * clip time labels, a preview card with an MJPG player surface, two linear progress indicators, a
 * duration label, and loading and error overlays. inflate puts the layout's views straight into
 * the given parent and then binds that parent, so the parent becomes the root. bind looks up each
 * id in turn and either returns a filled instance or throws, naming the first id it could not
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.VideoErrorOverlay;
import com.normetra.mobile.features.media.video.common.VideoLoadingView;
import com.normetra.mobile.features.media.video.mjpg_player.MJPGPlayerSurface;

public final class TimelineEventVideoClipRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cameraNameView;

  @NonNull
  public final TextView clipTimeView;

  @NonNull
  public final VideoErrorOverlay errorOverlay;

  /**
   * One of two progress indicators in this layout, matched by the preview_buffer_progress id;
   * previewProgress below is the other, so each field is tied to its own id.
   */
  @NonNull
  public final LinearProgressIndicator previewBufferProgress;

  @NonNull
  public final CardView previewFrame;

  @NonNull
  public final MJPGPlayerSurface previewPlayerView;

  @NonNull
  public final LinearProgressIndicator previewProgress;

  @NonNull
  public final TextView videoClipDuration;

  @NonNull
  public final VideoLoadingView videoLoadingView;

  private TimelineEventVideoClipRowBinding(@NonNull View rootView,
      @NonNull TextView cameraNameView, @NonNull TextView clipTimeView,
      @NonNull VideoErrorOverlay errorOverlay,
      @NonNull LinearProgressIndicator previewBufferProgress, @NonNull CardView previewFrame,
      @NonNull MJPGPlayerSurface previewPlayerView, @NonNull LinearProgressIndicator previewProgress,
      @NonNull TextView videoClipDuration, @NonNull VideoLoadingView videoLoadingView) {
    this.rootView = rootView;
    this.cameraNameView = cameraNameView;
    this.clipTimeView = clipTimeView;
    this.errorOverlay = errorOverlay;
    this.previewBufferProgress = previewBufferProgress;
    this.previewFrame = previewFrame;
    this.previewPlayerView = previewPlayerView;
    this.previewProgress = previewProgress;
    this.videoClipDuration = videoClipDuration;
    this.videoLoadingView = videoLoadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineEventVideoClipRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with an
    // exception that names the parameter, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout to that parent, so its
    // views end up under parent and the parent itself is what gets bound.
    inflater.inflate(R.layout.timeline_event_video_clip_row, parent);
    return bind(parent);
  }

  @NonNull
  public static TimelineEventVideoClipRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Lookups run in field order, and the first null breaks out with id set to that view's id.
    // Example: if camera_name_view and clip_time_view are found but error_overlay is not, the
    // message names error_overlay, and the later ids are never checked.
    missingId: {
      id = R.id.camera_name_view;
      TextView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      id = R.id.clip_time_view;
      TextView clipTimeView = ViewBindings.findChildViewById(rootView, id);
      if (clipTimeView == null) {
        break missingId;
      }

      id = R.id.error_overlay;
      VideoErrorOverlay errorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.preview_buffer_progress;
      LinearProgressIndicator previewBufferProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewBufferProgress == null) {
        break missingId;
      }

      id = R.id.preview_frame;
      CardView previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.preview_player_view;
      MJPGPlayerSurface previewPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerView == null) {
        break missingId;
      }

      id = R.id.preview_progress;
      LinearProgressIndicator previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.video_clip_duration;
      TextView videoClipDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoClipDuration == null) {
        break missingId;
      }

      id = R.id.video_loading_view;
      VideoLoadingView videoLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingView == null) {
        break missingId;
      }

      // rootView is passed through uncast, so bind accepts a root of any View type.
      return new TimelineEventVideoClipRowBinding(rootView, cameraNameView, clipTimeView,
          errorOverlay, previewBufferProgress, previewFrame, previewPlayerView, previewProgress,
          videoClipDuration, videoLoadingView);
    }
    // Reached only through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
