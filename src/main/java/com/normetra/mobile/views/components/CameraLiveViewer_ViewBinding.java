/*
 * Connects a CameraLiveViewer's view fields to the views in a source hierarchy by id, routes taps
 * on the play overlay to onClickPlayOverlay, and lets unbind undo both. Every lookup is required,
 * so a missing id or a view of the wrong type fails during construction with a message naming the
 * field.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.flv_player.FLVPlayerView;

public class CameraLiveViewer_ViewBinding implements Unbinder {
  private CameraLiveViewer target;

  /**
   * Kept so unbind can remove the listener after the target's fields are cleared.
   */
  private View videoPlayOverlayView;

  @UiThread
  public CameraLiveViewer_ViewBinding(CameraLiveViewer target) {
    // The viewer is both the target and the view searched, as ButterKnife.bind(this) in its init
    // uses.
    this(target, target);
  }

  @UiThread
  public CameraLiveViewer_ViewBinding(final CameraLiveViewer target, View source) {
    this.target = target;

    View view;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", FLVPlayerView.class);
    target.placeholderImageView = Utils.findRequiredViewAsType(source, R.id.placeholder_image_view, "field 'placeholderImageView'", ImageView.class);
    target.loadingSpinner = Utils.findRequiredView(source, R.id.video_loading, "field 'loadingSpinner'");
    target.videoErrorOverlay = Utils.findRequiredViewAsType(source, R.id.video_error_overlay, "field 'videoErrorOverlay'", VideoErrorOverlay.class);
    view = Utils.findRequiredView(source, R.id.video_play_overlay, "field 'videoPlayOverlay' and method 'onClickPlayOverlay'");
    target.videoPlayOverlay = view;
    videoPlayOverlayView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClickPlayOverlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayOverlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraLiveViewer target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.placeholderImageView = null;
    target.loadingSpinner = null;
    target.videoErrorOverlay = null;
    target.videoPlayOverlay = null;

    // Removing the listener drops the overlay's reference to the viewer through the click
    // callback.
    videoPlayOverlayView.setOnClickListener(null);
    videoPlayOverlayView = null;
  }
}
