/*
 * Binder that assigns EventVideoClipRow's eight bound views from a source view: the player, three
 * labels, the loading view, the error overlay and both progress bars. It nulls all of them on
 * unbind. The one-argument constructor treats the row as its own source, and each lookup requires
 * a view of the expected type under its id.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.mjpg_player.MJPGPlayerSurface;

public class EventVideoClipRow_ViewBinding implements Unbinder {
  private EventVideoClipRow target;

  @UiThread
  public EventVideoClipRow_ViewBinding(EventVideoClipRow target) {
    this(target, target);
  }

  @UiThread
  public EventVideoClipRow_ViewBinding(EventVideoClipRow target, View source) {
    this.target = target;

    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.preview_player_view, "field 'mPlayer'", MJPGPlayerSurface.class);
    target.cameraName = Utils.findRequiredViewAsType(source, R.id.camera_name_view, "field 'cameraName'", TextView.class);
    target.clipTimeView = Utils.findRequiredViewAsType(source, R.id.clip_time_view, "field 'clipTimeView'", TextView.class);
    target.clipDurationView = Utils.findRequiredViewAsType(source, R.id.video_clip_duration, "field 'clipDurationView'", TextView.class);
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_view, "field 'videoLoadingView'", VideoLoadingView.class);
    target.errorOverlay = Utils.findRequiredViewAsType(source, R.id.error_overlay, "field 'errorOverlay'", LinearLayout.class);
    target.previewProgress = Utils.findRequiredViewAsType(source, R.id.preview_progress, "field 'previewProgress'", ProgressBar.class);
    target.bufferProgress = Utils.findRequiredViewAsType(source, R.id.preview_buffer_progress, "field 'bufferProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventVideoClipRow target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the row's references to its child views, so any row method that
    // uses them after unbind hits a null reference.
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
