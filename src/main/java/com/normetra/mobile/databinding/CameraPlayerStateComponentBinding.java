/*
 * Binds the two required views of the camera player state component, a CameraPlayStateTextView and
 * a TextView. inflate adds the layout's views to the supplied parent and binds against that
 * parent, so both views must be found beneath it or bind throws.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.live_player.CameraPlayStateTextView;

public final class CameraPlayerStateComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CameraPlayStateTextView liveLabel;

  @NonNull
  public final TextView nameView;

  private CameraPlayerStateComponentBinding(@NonNull View rootView,
      @NonNull CameraPlayStateTextView liveLabel, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.liveLabel = liveLabel;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPlayerStateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go straight into parent and bind searches parent, so getRoot returns parent rather
    // than a new view.
    inflater.inflate(R.layout.camera_player_state_component, parent);
    return bind(parent);
  }

  @NonNull
  public static CameraPlayerStateComponentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // live_label is checked before name_view, so when both are missing the exception names only
    // live_label.
    missingId: {
      id = R.id.live_label;
      CameraPlayStateTextView liveLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveLabel == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new CameraPlayerStateComponentBinding(rootView, liveLabel, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
