/*
 * Wires the overlay's annotated fields to views found by id inside a source view, and clears them
 * again on unbind. The constructor does all the lookups at once, and unbind nulls every field, so
 * overlay methods that use these views need a live binding.
 */
package com.normetra.mobile.views.video.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public class VideoErrorOverlay_ViewBinding implements Unbinder {
  private VideoErrorOverlay target;

  public VideoErrorOverlay_ViewBinding(VideoErrorOverlay target) {
    // The overlay itself is the source, so the ids are looked up in its own inflated layout.
    this(target, target);
  }

  public VideoErrorOverlay_ViewBinding(VideoErrorOverlay target, View source) {
    this.target = target;

    // These are required lookups, so each id must exist in the inflated layout with a view of the
    // given type.
    target.errorIconView = Utils.findRequiredViewAsType(source, R.id.video_error_iv, "field 'errorIconView'", ImageView.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.video_error_title, "field 'errorTitle'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.video_error_message, "field 'errorMessage'", TextView.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", MaterialButton.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.help_button, "field 'helpButton'", MaterialButton.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    VideoErrorOverlay target = this.target;
    // A second unbind throws, because the target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any overlay method that touches these views hits a null field.
    target.errorIconView = null;
    target.errorTitle = null;
    target.errorMessage = null;
    target.retryButton = null;
    target.helpButton = null;
    target.divider = null;
  }
}
