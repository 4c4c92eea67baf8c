/*
 * Binds the kvs_recorded_player_view layout, a ConstraintLayout root holding an
 * InteractiveTextureView. inflate creates the root, adds it to a parent only when attachToParent
 * is true, and passes it to bind, which finds the texture view by ID and casts the root.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.features.media.video.common.InteractiveTextureView;

public final class KvsRecordedPlayerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InteractiveTextureView kvsTextureView;

  private KvsRecordedPlayerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull InteractiveTextureView kvsTextureView) {
    this.rootView = rootView;
    this.kvsTextureView = kvsTextureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KvsRecordedPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KvsRecordedPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without
    // attaching the root. The add below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.kvs_recorded_player_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KvsRecordedPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If kvs_texture_view is absent, id still holds its ID when the block is left, so the
      // exception names this view.
      id = R.id.kvs_texture_view;
      InteractiveTextureView kvsTextureView = rootView.findViewById(id);
      if (kvsTextureView == null) {
        break missingId;
      }

      return new KvsRecordedPlayerViewBinding((ConstraintLayout) rootView, kvsTextureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
