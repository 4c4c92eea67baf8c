/*
 * Binds the live camera player layout, a FrameLayout root with a camera name text. The root is
 * also exposed as playerPageWrapper, so both fields point at the same FrameLayout. bind checks
 * only the name text and throws with its resource name if absent.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class LiveCameraPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cameraNameView;

  @NonNull
  public final FrameLayout playerPageWrapper;

  private LiveCameraPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cameraNameView, @NonNull FrameLayout playerPageWrapper) {
    this.rootView = rootView;
    this.cameraNameView = cameraNameView;
    this.playerPageWrapper = playerPageWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCameraPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCameraPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without adding the view; the addView
    // below does that only when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.live_camera_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCameraPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_name_view;
      TextView cameraNameView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameView == null) {
        break missingId;
      }

      // The wrapper is the root itself, so it is taken by casting rather than searched;
      // findChildViewById looks only below the root and would not find it.
      FrameLayout playerPageWrapper = (FrameLayout) rootView;

      return new LiveCameraPlayerLayoutBinding((FrameLayout) rootView, cameraNameView,
          playerPageWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
