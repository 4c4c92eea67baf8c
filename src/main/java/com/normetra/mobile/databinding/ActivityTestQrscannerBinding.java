/*
 * Binds the activity_test_qrscanner layout, giving typed fields for a SurfaceView, a TextView and
 * a Toolbar under a ConstraintLayout root. Both inflate methods end in bind, which looks up the
 * three views in order and builds the binding only when all of them exist; otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityTestQrscannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SurfaceView cameraSurfaceview;

  @NonNull
  public final TextView scannerValue;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar; bind casts to this class,
   * so the view with ID toolbar must be one.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityTestQrscannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView cameraSurfaceview, @NonNull TextView scannerValue,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cameraSurfaceview = cameraSurfaceview;
    this.scannerValue = scannerValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestQrscannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestQrscannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root, so bind receives the ConstraintLayout;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_qrscanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestQrscannerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Order is camera_surfaceview, scanner_value, toolbar; if the first two exist and toolbar does
    // not, id ends as R.id.toolbar.
    missingId: {
      id = R.id.camera_surfaceview;
      SurfaceView cameraSurfaceview = (SurfaceView) rootView.findViewById(id);
      if (cameraSurfaceview == null) {
        break missingId;
      }

      id = R.id.scanner_value;
      TextView scannerValue = (TextView) rootView.findViewById(id);
      if (scannerValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTestQrscannerBinding((ConstraintLayout) rootView, cameraSurfaceview,
          scannerValue, toolbar);
    }
    // Turns the numeric ID into a readable name, for example
    // "com.normetra.mobile:id/scanner_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
