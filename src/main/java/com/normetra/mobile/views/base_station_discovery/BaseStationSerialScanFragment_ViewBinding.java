/*
 * Binds the scan fragment's preview surface and helper text through ButterKnife: the constructor
 * looks both views up by id and fails if either is absent, and unbind clears them.
 */
package com.normetra.mobile.views.base_station_discovery;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;

public class BaseStationSerialScanFragment_ViewBinding implements Unbinder {
  private BaseStationSerialScanFragment target;

  @UiThread
  public BaseStationSerialScanFragment_ViewBinding(BaseStationSerialScanFragment target,
      View source) {
    this.target = target;

    target.cameraPreviewSurface = Utils.findRequiredViewAsType(source, R.id.camera_preview_surface, "field 'cameraPreviewSurface'", SurfaceView.class);
    target.helperTextView = Utils.findRequiredViewAsType(source, R.id.camera_preview_helper_text, "field 'helperTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseStationSerialScanFragment target = this.target;
    // Unbind works once; a second call throws because the first dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are nulled, so the fragment must not touch them after unbinding.
    target.cameraPreviewSurface = null;
    target.helperTextView = null;
  }
}
