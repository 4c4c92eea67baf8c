/*
 * Binds the serial-scan layout: a ScrollView root holding a camera preview SurfaceView, a helper
 * image and a helper text. inflate creates the tree from the layout resource and passes its top
 * view to bind. bind resolves the three children in a fixed order and throws with the resource
 * name of the first one it cannot find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class FragmentBaseStationSerialScanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView cameraPreviewHelperImage;

  @NonNull
  public final TextView cameraPreviewHelperText;

  @NonNull
  public final SurfaceView cameraPreviewSurface;

  private FragmentBaseStationSerialScanBinding(@NonNull ScrollView rootView,
      @NonNull ImageView cameraPreviewHelperImage,
      @NonNull TextView cameraPreviewHelperText, @NonNull SurfaceView cameraPreviewSurface) {
    this.rootView = rootView;
    this.cameraPreviewHelperImage = cameraPreviewHelperImage;
    this.cameraPreviewHelperText = cameraPreviewHelperText;
    this.cameraPreviewSurface = cameraPreviewSurface;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseStationSerialScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseStationSerialScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the new view; passing
    // false keeps root as the layout's top view, which bind casts and searches, and the add below
    // is the only attach path.
    View root = inflater.inflate(R.layout.fragment_base_station_serial_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseStationSerialScanBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.camera_preview_helper_image;
      // The lookup is generic, so its result is cast to ImageView at this assignment; a view of
      // another class under this id throws ClassCastException rather than yielding null.
      ImageView cameraPreviewHelperImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewHelperImage == null) {
        break missingId;
      }

      id = R.id.camera_preview_helper_text;
      TextView cameraPreviewHelperText = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewHelperText == null) {
        break missingId;
      }

      id = R.id.camera_preview_surface;
      SurfaceView cameraPreviewSurface = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewSurface == null) {
        break missingId;
      }

      // rootView must be a ScrollView; this cast runs only after all three children have been
      // found.
      return new FragmentBaseStationSerialScanBinding((ScrollView) rootView,
          cameraPreviewHelperImage, cameraPreviewHelperText, cameraPreviewSurface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
