/*
 * Binds the eleven setup screen views of a CameraInstallActivity into its fields and clears them
 * again. A binding is built either from the activity alone, which searches its window's decor
 * view, or from an explicit root view, and both paths end in the two-argument constructor. Each
 * lookup requires its view to exist under the root with the expected type, so the layout must
 * contain all eleven ids before binding. unbind() nulls every field and may run only once per
 * binding.
 */
package com.normetra.mobile.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseLocationScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseModelScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallChooseNameScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallConfirmLocationScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallCustomWiFiNameScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallGetCodeScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallNewLocationScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallResetInstructionsScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSelectWifiScreen;
import com.normetra.mobile.views.camera_settings_screens.CameraInstallSetNameScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.views.CameraInstallWifiPasswordScreen;

public class CameraInstallActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; it is set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private CameraInstallActivity target;

  @UiThread
  public CameraInstallActivity_ViewBinding(CameraInstallActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails on a missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraInstallActivity_ViewBinding(CameraInstallActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description if the id is absent under
    // source or the view is not of the given class; fields assigned before a failing lookup stay
    // set.
    target.screenChooseModel = Utils.findRequiredViewAsType(source, R.id.camera_install_choose_model_screen, "field 'screenChooseModel'", CameraInstallChooseModelScreen.class);
    // The layout id says default location while the field and its type say confirm location, so
    // searches by one name will not find the other.
    target.screenConfirmLocation = Utils.findRequiredViewAsType(source, R.id.camera_install_default_location_screen, "field 'screenConfirmLocation'", CameraInstallConfirmLocationScreen.class);
    target.screenChooseLocation = Utils.findRequiredViewAsType(source, R.id.camera_install_choose_location_screen, "field 'screenChooseLocation'", CameraInstallChooseLocationScreen.class);
    target.screenNewLocation = Utils.findRequiredViewAsType(source, R.id.camera_install_new_location_screen, "field 'screenNewLocation'", CameraInstallNewLocationScreen.class);
    target.screenSelectWifi = Utils.findRequiredViewAsType(source, R.id.camera_install_select_wifi_screen, "field 'screenSelectWifi'", CameraInstallSelectWifiScreen.class);
    target.screenCustomWifiName = Utils.findRequiredViewAsType(source, R.id.camera_install_custom_wifi_name_screen, "field 'screenCustomWifiName'", CameraInstallCustomWiFiNameScreen.class);
    target.screenWifiPassword = Utils.findRequiredViewAsType(source, R.id.camera_install_wifi_password_screen, "field 'screenWifiPassword'", CameraInstallWifiPasswordScreen.class);
    target.screenChooseName = Utils.findRequiredViewAsType(source, R.id.camera_install_choose_name_screen, "field 'screenChooseName'", CameraInstallChooseNameScreen.class);
    target.screenSetName = Utils.findRequiredViewAsType(source, R.id.camera_install_set_name_screen, "field 'screenSetName'", CameraInstallSetNameScreen.class);
    target.screenResetInstructions = Utils.findRequiredViewAsType(source, R.id.camera_install_reset_instructions_screen, "field 'screenResetInstructions'", CameraInstallResetInstructionsScreen.class);
    // Here too the id name (QR code) differs from the field name (get code); the two must be kept
    // in step with the layout by hand.
    target.screenGetCode = Utils.findRequiredViewAsType(source, R.id.camera_install_get_qr_code_screen, "field 'screenGetCode'", CameraInstallGetCodeScreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and this.target cleared before any activity field is touched, so a
    // repeated call throws IllegalStateException instead of clearing fields twice.
    CameraInstallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every screen field is null, so any activity code that runs later must not use
    // them without a check.
    target.screenChooseModel = null;
    target.screenConfirmLocation = null;
    target.screenChooseLocation = null;
    target.screenNewLocation = null;
    target.screenSelectWifi = null;
    target.screenCustomWifiName = null;
    target.screenWifiPassword = null;
    target.screenChooseName = null;
    target.screenSetName = null;
    target.screenResetInstructions = null;
    target.screenGetCode = null;
  }
}
