/*
 * Holds typed references to the views of the R.layout.mjpg_player_layout hierarchy, whose root
 * must be a FrameLayout. inflate builds that hierarchy and hands its root to bind. bind looks up
 * each required child by ID and either constructs the binding or throws an exception naming the
 * first ID it cannot find. Callers then read the public fields directly and use getRoot for the
 * top-level view; none of the fields change after construction.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.AnimatedEllipses;
import com.normetra.mobile.features.media.video.mjpg_player.MJPGPlayerSurface;

public final class MjpgPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimatedEllipses ellipses;

  @NonNull
  public final ImageView errorTriangle;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout overlay;

  /**
   * The same object as rootView, exposed publicly under its own name; bind takes it from the root
   * itself rather than from an ID lookup.
   */
  @NonNull
  public final FrameLayout parentFrame;

  @NonNull
  public final MJPGPlayerSurface playerSurface;

  private MjpgPlayerLayoutBinding(@NonNull FrameLayout rootView, @NonNull AnimatedEllipses ellipses,
      @NonNull ImageView errorTriangle, @NonNull TextView label, @NonNull ProgressBar loading,
      @NonNull TextView message, @NonNull FrameLayout overlay, @NonNull FrameLayout parentFrame,
      @NonNull MJPGPlayerSurface playerSurface) {
    this.rootView = rootView;
    this.ellipses = ellipses;
    this.errorTriangle = errorTriangle;
    this.label = label;
    this.loading = loading;
    this.message = message;
    this.overlay = overlay;
    this.parentFrame = parentFrame;
    this.playerSurface = playerSurface;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MjpgPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached hierarchy: with a null parent no container supplies layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MjpgPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets the inflater use parent to build layout params for the
    // root while leaving the add to the next step, so root is the layout's own top view rather
    // than parent.
    View root = inflater.inflate(R.layout.mjpg_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MjpgPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and the first null result breaks out of this
    // block, so the exception below names that first absent view and skips every later lookup.
    missingId: {
      id = R.id.ellipses;
      AnimatedEllipses ellipses = rootView.findViewById(id);
      if (ellipses == null) {
        break missingId;
      }

      id = R.id.error_triangle;
      ImageView errorTriangle = rootView.findViewById(id);
      if (errorTriangle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // No lookup is needed here because the root view is the frame itself.
      FrameLayout parentFrame = (FrameLayout) rootView;

      id = R.id.player_surface;
      MJPGPlayerSurface playerSurface = rootView.findViewById(id);
      if (playerSurface == null) {
        break missingId;
      }

      return new MjpgPlayerLayoutBinding((FrameLayout) rootView, ellipses, errorTriangle, label,
          loading, message, overlay, parentFrame, playerSurface);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
