/*
 * Fills and clears the two player fields of a CameraLivePlayerComponent by looking up their views
 * by id in a source view.
 */
package com.normetra.mobile.views.video.live_player;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.video.webrtc.player.WebRTCLivePlayer;

public class CameraLivePlayerComponent_ViewBinding implements Unbinder {
  private CameraLivePlayerComponent target;

  /**
   * Uses the component itself as the view to search, which works because its layout is inflated
   * directly into it.
   */
  public CameraLivePlayerComponent_ViewBinding(CameraLivePlayerComponent target) {
    this(target, target);
  }

  public CameraLivePlayerComponent_ViewBinding(CameraLivePlayerComponent target, View source) {
    this.target = target;

    target.flvLivePlayer = Utils.findRequiredViewAsType(source, R.id.flv_live_player, "field 'flvLivePlayer'", FLVLivePlayer.class);
    target.webRtcLivePlayer = Utils.findRequiredViewAsType(source, R.id.webrtc_live_player, "field 'webRtcLivePlayer'", WebRTCLivePlayer.class);
  }

  @Override
  public void unbind() {
    CameraLivePlayerComponent target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flvLivePlayer = null;
    target.webRtcLivePlayer = null;
  }
}
