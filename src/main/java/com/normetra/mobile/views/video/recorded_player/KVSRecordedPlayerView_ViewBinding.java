/*
 * Binds the player view's texture view by id when constructed and clears that field on unbind. The
 * one-argument constructor searches the target's own view tree. A second unbind throws because the
 * target reference is cleared by the first.
 */
package com.normetra.mobile.views.video.recorded_player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.video.common.InteractiveTextureView;

public class KVSRecordedPlayerView_ViewBinding implements Unbinder {
  private KVSRecordedPlayerView target;

  public KVSRecordedPlayerView_ViewBinding(KVSRecordedPlayerView target) {
    this(target, target);
  }

  public KVSRecordedPlayerView_ViewBinding(KVSRecordedPlayerView target, View source) {
    this.target = target;

    target.mInteractiveTextureView = Utils.findRequiredViewAsType(source, R.id.kvs_texture_view, "field 'mInteractiveTextureView'", InteractiveTextureView.class);
  }

  @Override
  public void unbind() {
    KVSRecordedPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInteractiveTextureView = null;
  }
}
