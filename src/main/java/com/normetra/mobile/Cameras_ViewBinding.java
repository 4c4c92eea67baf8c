/*
 * Connects the Cameras fragment to its inflated layout. The constructor assigns the four view
 * fields and wires the add-camera button and the settings gear to the fragment's click methods,
 * and unbind undoes all of it. Each instance can be unbound only once.
 */
package com.normetra.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.views.marketing.NoCameraPage;

public class Cameras_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind throws.
   */
  private Cameras target;

  /**
   * Kept only so unbind can remove the click listeners set on them.
   */
  private View addNewCameraView;
  private View settingsGearView;

  @UiThread
  public Cameras_ViewBinding(final Cameras target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.noCamerasPage = Utils.findRequiredViewAsType(source, R.id.no_cameras_page, "field 'noCamerasPage'", NoCameraPage.class);
    target.simplicamsList = Utils.findRequiredViewAsType(source, R.id.simplicams_list, "field 'simplicamsList'", LinearLayout.class);
    View view;
    // The add button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.add_new_camera, "field 'addCameraButton' and method 'onClickAddNewCamera'");
    target.addCameraButton = Utils.castView(view, R.id.add_new_camera, "field 'addCameraButton'", Button.class);
    addNewCameraView = view;
    // The debouncing listener filters rapid repeated taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNewCamera();
      }
    });
    target.maxReachedMessage = Utils.findRequiredViewAsType(source, R.id.camera_max_reached_message, "field 'maxReachedMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_gear, "method 'launchCameraSettingsActivity'");
    settingsGearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchCameraSettingsActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Cameras target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noCamerasPage = null;
    target.simplicamsList = null;
    target.addCameraButton = null;
    target.maxReachedMessage = null;

    // Clearing the listeners stops the views from holding the fragment after unbind.
    addNewCameraView.setOnClickListener(null);
    addNewCameraView = null;
    settingsGearView.setOnClickListener(null);
    settingsGearView = null;
  }
}
