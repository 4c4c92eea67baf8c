/*
 * Binds the camera live viewer layout to typed fields. inflate adds the layout's views to a
 * caller-supplied parent and then calls bind on that parent. bind finds five required views by id
 * in a fixed order and hands them to the private constructor. The first missing view stops the
 * lookups and is named in a NullPointerException, so a completed binding holds five non-null views
 * whose root is the view passed to bind.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.VideoErrorOverlay;
import com.normetra.mobile.features.media.video.common.VideoPlayOverlay;
import com.normetra.mobile.features.media.video.flv_player.FLVPlayerView;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;

public final class CameraLiveViewerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView placeholderImageView;

  @NonNull
  public final FLVPlayerView playerView;

  @NonNull
  public final VideoErrorOverlay videoErrorOverlay;

  @NonNull
  public final PlayerLoadingView videoLoading;

  @NonNull
  public final VideoPlayOverlay videoPlayOverlay;

  private CameraLiveViewerLayoutBinding(@NonNull View rootView,
      @NonNull ImageView placeholderImageView, @NonNull FLVPlayerView playerView,
      @NonNull VideoErrorOverlay videoErrorOverlay, @NonNull PlayerLoadingView videoLoading,
      @NonNull VideoPlayOverlay videoPlayOverlay) {
    this.rootView = rootView;
    this.placeholderImageView = placeholderImageView;
    this.playerView = playerView;
    this.videoErrorOverlay = videoErrorOverlay;
    this.videoLoading = videoLoading;
    this.videoPlayOverlay = videoPlayOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLiveViewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are placed directly into it and bind then searches it,
    // so a null parent fails here with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the views to parent. The returned
    // view is not needed, and parent becomes the binding root.
    inflater.inflate(R.layout.camera_live_viewer_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraLiveViewerLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. The block can only be left normally through its return.
    missingId: {
      id = R.id.placeholder_image_view;
      ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.player_view;
      FLVPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_error_overlay;
      VideoErrorOverlay videoErrorOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorOverlay == null) {
        break missingId;
      }

      id = R.id.video_loading;
      PlayerLoadingView videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_play_overlay;
      VideoPlayOverlay videoPlayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayOverlay == null) {
        break missingId;
      }

      return new CameraLiveViewerLayoutBinding(rootView, placeholderImageView, playerView,
          videoErrorOverlay, videoLoading, videoPlayOverlay);
    }
    // Reached only through a break. getResourceName turns the failing id into a readable name, so
    // a missing player_view yields a message ending in a name of the form package:id/player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
