/*
 * Finds the row's image, image label, description and two seek bars by id and stores them in the
 * SeekbarRowView; unbind nulls all five.
 */
package com.normetra.mobile.ui_library.dsm;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.SnappedIntervalSeekbar;

public class SeekbarRowView_ViewBinding implements Unbinder {
  private SeekbarRowView target;

  public SeekbarRowView_ViewBinding(SeekbarRowView target) {
    this(target, target);
  }

  public SeekbarRowView_ViewBinding(SeekbarRowView target, View source) {
    this.target = target;

    target.seekbarImage = Utils.findRequiredViewAsType(source, R.id.seekbar_image, "field 'seekbarImage'", ImageView.class);
    // Two separate bars are bound, one typed as SnappedIntervalSeekbar and one as a plain SeekBar;
    // both ids must be present in the layout or construction throws.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.snapped_interval_seekbar, "field 'seekbar'", SnappedIntervalSeekbar.class);
    target.unlabeledSeekbar = Utils.findRequiredViewAsType(source, R.id.unlabeled_seekbar, "field 'unlabeledSeekbar'", SeekBar.class);
    target.seekbarImageLabel = Utils.findRequiredViewAsType(source, R.id.seekbar_image_label, "field 'seekbarImageLabel'", TextView.class);
    target.seekbarDescription = Utils.findRequiredViewAsType(source, R.id.seekbar_description, "field 'seekbarDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SeekbarRowView target = this.target;
    // Checking and then clearing this.target makes unbind a one-time call; the views are dropped
    // from the row only after that check passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarImage = null;
    target.seekbar = null;
    target.unlabeledSeekbar = null;
    target.seekbarImageLabel = null;
    target.seekbarDescription = null;
  }
}
