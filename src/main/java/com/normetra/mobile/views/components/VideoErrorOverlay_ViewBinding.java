/*
 * Looks up the four views a VideoErrorOverlay uses inside a given view tree and stores them in its
 * fields. Unbind nulls them again so the overlay no longer holds them.
 */
package com.normetra.mobile.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class VideoErrorOverlay_ViewBinding implements Unbinder {
  private VideoErrorOverlay target;

  @UiThread
  public VideoErrorOverlay_ViewBinding(VideoErrorOverlay target) {
    // The overlay is its own source because it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public VideoErrorOverlay_ViewBinding(VideoErrorOverlay target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, or, for the typed lookups, if the view has a
    // different class.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.video_error_message, "field 'messageView'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    target.troubleshootButton = Utils.findRequiredViewAsType(source, R.id.troubleshoot_button, "field 'troubleshootButton'", Button.class);
    // divider is taken as a plain View, so any view type is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoErrorOverlay target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.retryButton = null;
    target.troubleshootButton = null;
    target.divider = null;
  }
}
