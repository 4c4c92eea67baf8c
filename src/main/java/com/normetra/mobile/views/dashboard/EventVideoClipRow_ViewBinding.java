/*
 * Connects the eight bound fields of EventVideoClipRow to the views inflated from its layout, and
 * is used when the row calls ButterKnife.bind(this). The constructor looks up each view by id and
 * checks its type; a missing or mistyped view makes that lookup fail with an error naming the
 * field. unbind nulls the same fields and may run only once.
 */
package com.normetra.mobile.views.dashboard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.mjpg_player.MJPGPlayerSurface;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;
import com.normetra.mobile.views.video.common.VideoLoadingView;

public class EventVideoClipRow_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the row; a null value marks the bindings as cleared.
   */
  private EventVideoClipRow target;

  public EventVideoClipRow_ViewBinding(EventVideoClipRow target) {
    // The row is its own view root, so it serves as both the target and the source for the
    // lookups.
    this(target, target);
  }

  public EventVideoClipRow_ViewBinding(EventVideoClipRow target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field in its message, when the id is absent or the
    // view has another type.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.preview_player_view, "field 'mPlayer'", MJPGPlayerSurface.class);
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.camera_name_view, "field 'cameraName'", TextView.class);
    target.clipTimeView = Utils.findRequiredViewAsType(source, R.id.clip_time_view, "field 'clipTimeView'", TextView.class);
    target.clipDurationView = Utils.findRequiredViewAsType(source, R.id.video_clip_duration, "field 'clipDurationView'", TextView.class);
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'videoLoadingView'", VideoLoadingView.class);
    target.errorOverlay = Utils.findRequiredViewAsType(source, R.id.error_overlay, "field 'errorOverlay'", VideoErrorOverlay.class);
    target.previewProgress = Utils.findRequiredViewAsType(source, R.id.preview_progress, "field 'previewProgress'", ProgressBar.class);
    target.bufferProgress = Utils.findRequiredViewAsType(source, R.id.preview_buffer_progress, "field 'bufferProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EventVideoClipRow target = this.target;
    // A second unbind throws instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above rejects any later call.
    this.target = null;

    target.mPlayer = null;
    target.cameraName = null;
    target.clipTimeView = null;
    target.clipDurationView = null;
    target.videoLoadingView = null;
    target.errorOverlay = null;
    target.previewProgress = null;
    target.bufferProgress = null;
  }
}
