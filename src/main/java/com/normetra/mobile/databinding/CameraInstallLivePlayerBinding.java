/*
 * Binds camera_install_live_player, which is inflated into a required parent that becomes the
 * root. It exposes three views: a CameraPlayerStateComponent, a CameraLivePlayerComponentImpl and
 * a mute MaterialButton. inflate attaches the content and calls bind on parent. bind looks the
 * views up in that order and either builds the binding or throws naming the first one not found.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponentImpl;
import com.normetra.mobile.features.media.video.live_player.CameraPlayerStateComponent;

public final class CameraInstallLivePlayerBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, so getRoot does not return a view belonging only to
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CameraPlayerStateComponent liveCameraNameComponent;

  @NonNull
  public final CameraLivePlayerComponentImpl livePlayerComponent;

  @NonNull
  public final MaterialButton muteButton;

  private CameraInstallLivePlayerBinding(@NonNull View rootView,
      @NonNull CameraPlayerStateComponent liveCameraNameComponent,
      @NonNull CameraLivePlayerComponentImpl livePlayerComponent,
      @NonNull MaterialButton muteButton) {
    this.rootView = rootView;
    this.liveCameraNameComponent = liveCameraNameComponent;
    this.livePlayerComponent = livePlayerComponent;
    this.muteButton = muteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraInstallLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check for the @NonNull parameter, since the annotation alone does not reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored. With a non-null root the inflater returns that root, which is
    // parent, so bind is called on parent directly.
    inflater.inflate(R.layout.camera_install_live_player, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraInstallLivePlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.live_camera_name_component;
      // The field type must match the view class in the layout. findChildViewById returns the view
      // through a generic type, so a mismatch surfaces here as ClassCastException.
      CameraPlayerStateComponent liveCameraNameComponent = ViewBindings.findChildViewById(rootView, id);
      if (liveCameraNameComponent == null) {
        break missingId;
      }

      id = R.id.live_player_component;
      CameraLivePlayerComponentImpl livePlayerComponent = ViewBindings.findChildViewById(rootView, id);
      if (livePlayerComponent == null) {
        break missingId;
      }

      id = R.id.mute_button;
      MaterialButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      return new CameraInstallLivePlayerBinding(rootView, liveCameraNameComponent,
          livePlayerComponent, muteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
