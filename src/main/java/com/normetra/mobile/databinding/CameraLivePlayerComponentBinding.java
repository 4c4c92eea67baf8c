/*
 * Binds camera_live_player_component, which holds three player views, an FLVLivePlayer, a
 * LiveKitPlayer and a WebRTCLivePlayer, inflated into the caller's parent. bind requires all three
 * players. A layout missing any one fails with NullPointerException rather than producing a
 * binding with a null player.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.live_player.FLVLivePlayer;
import com.normetra.mobile.features.media.video.livekit_player.LiveKitPlayer;
import com.normetra.mobile.features.media.video.webrtc.player.WebRTCLivePlayer;

public final class CameraLivePlayerComponentBinding implements ViewBinding {
  /**
   * Set to parent by inflate, so getRoot hands back the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FLVLivePlayer flvLivePlayer;

  @NonNull
  public final LiveKitPlayer liveKitPlayer;

  @NonNull
  public final WebRTCLivePlayer webrtcLivePlayer;

  private CameraLivePlayerComponentBinding(@NonNull View rootView,
      @NonNull FLVLivePlayer flvLivePlayer, @NonNull LiveKitPlayer liveKitPlayer,
      @NonNull WebRTCLivePlayer webrtcLivePlayer) {
    this.rootView = rootView;
    this.flvLivePlayer = flvLivePlayer;
    this.liveKitPlayer = liveKitPlayer;
    this.webrtcLivePlayer = webrtcLivePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLivePlayerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check for parent, failing with message parent before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly; the view the inflater returns is parent itself and is not used.
    inflater.inflate(R.layout.camera_live_player_component, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraLivePlayerComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Players are looked up as flv, then live_kit, then webrtc. With flv_live_player present and
      // live_kit_player absent, id stops at R.id.live_kit_player and webrtc_live_player is never
      // searched.
      id = R.id.flv_live_player;
      FLVLivePlayer flvLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (flvLivePlayer == null) {
        break missingId;
      }

      id = R.id.live_kit_player;
      LiveKitPlayer liveKitPlayer = ViewBindings.findChildViewById(rootView, id);
      if (liveKitPlayer == null) {
        break missingId;
      }

      id = R.id.webrtc_live_player;
      WebRTCLivePlayer webrtcLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (webrtcLivePlayer == null) {
        break missingId;
      }

      // All three fields are non-null once this runs, so callers need no null checks on any
      // player.
      return new CameraLivePlayerComponentBinding(rootView, flvLivePlayer, liveKitPlayer,
          webrtcLivePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
