/*
 * Binds a live player layout that stacks a LiveKit SurfaceViewRenderer with three app views:
 * VideoErrorOverlay, PlayerLoadingView and VideoPlayOverlay. inflate adds the layout's views into
 * the given parent and binds that parent, so the parent is the root. bind finds the four ids under
 * the root and throws for the first absent one. The overlays and loading view are held only as
 * whole views; their own inner children are not looked up by this binding.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.VideoErrorOverlay;
import com.normetra.mobile.features.media.video.common.VideoPlayOverlay;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;

import io.livekit.android.renderer.SurfaceViewRenderer;

public final class WebrtcLivePlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The renderer comes from the LiveKit Android SDK, so the remote_view id must refer to that
   * exact type for the returned reference to be usable.
   */
  @NonNull
  public final SurfaceViewRenderer remoteView;

  @NonNull
  public final VideoErrorOverlay videoErrorOverlay;

  @NonNull
  public final PlayerLoadingView videoLoading;

  @NonNull
  public final VideoPlayOverlay videoPlayOverlay;

  private WebrtcLivePlayerBinding(@NonNull View rootView, @NonNull SurfaceViewRenderer remoteView,
      @NonNull VideoErrorOverlay videoErrorOverlay, @NonNull PlayerLoadingView videoLoading,
      @NonNull VideoPlayOverlay videoPlayOverlay) {
    this.rootView = rootView;
    this.remoteView = remoteView;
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
  public static WebrtcLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because the parent receives the inflated views and is then bound as the root, a null parent
    // cannot work and is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the new views to parent, which is why bind is passed
    // parent rather than a returned view.
    inflater.inflate(R.layout.webrtc_live_player, parent);
    return bind(parent);
  }

  @NonNull
  public static WebrtcLivePlayerBinding bind(@NonNull View rootView) {
    int id;
    // The order is remote_view, video_error_overlay, video_loading, video_play_overlay. id tracks
    // the current one, so if the renderer is missing, the error names remote_view no matter how
    // many overlays are also missing.
    missingId: {
      id = R.id.remote_view;
      // findChildViewById returns the view typed as the declared variable. A view with this id but
      // a different class would fail with a cast error, not take the missing-view branch.
      SurfaceViewRenderer remoteView = ViewBindings.findChildViewById(rootView, id);
      if (remoteView == null) {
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

      return new WebrtcLivePlayerBinding(rootView, remoteView, videoErrorOverlay, videoLoading,
          videoPlayOverlay);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
