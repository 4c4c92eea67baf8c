/*
 * Fills and clears the name and state-label fields of a CameraPlayerStateComponent by looking them
 * up by id in a source view.
 */
package com.normetra.mobile.views.video.live_player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class CameraPlayerStateComponent_ViewBinding implements Unbinder {
  private CameraPlayerStateComponent target;

  public CameraPlayerStateComponent_ViewBinding(CameraPlayerStateComponent target) {
    this(target, target);
  }

  /**
   * Each lookup throws when the id is missing or the view has another type, so the component's
   * layout must contain both views.
   */
  public CameraPlayerStateComponent_ViewBinding(CameraPlayerStateComponent target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.liveLabel = Utils.findRequiredViewAsType(source, R.id.live_label, "field 'liveLabel'", CameraPlayStateTextView.class);
  }

  @Override
  public void unbind() {
    CameraPlayerStateComponent target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.liveLabel = null;
  }
}
