/*
 * Finds the snapping seekbar inside a SnappedIntervalSeekbar by id and assigns its seekbar field,
 * then clears that field on unbind.
 */
package com.normetra.mobile.views;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class SnappedIntervalSeekbar_ViewBinding implements Unbinder {
  private SnappedIntervalSeekbar target;

  @UiThread
  public SnappedIntervalSeekbar_ViewBinding(SnappedIntervalSeekbar target) {
    this(target, target);
  }

  @UiThread
  public SnappedIntervalSeekbar_ViewBinding(SnappedIntervalSeekbar target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a SeekBar.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.snapping_seekbar, "field 'seekbar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnappedIntervalSeekbar target = this.target;
    // Target is nulled below, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar = null;
  }
}
