/*
 * Handles the result of the camera install flow by opening the dashboard on its Cameras tab
 * whenever the flow reports a camera model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.normetra.mobile.core.utils.ExcludeFromCoverage;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.DashboardTabType;

@ExcludeFromCoverage
public class CameraInstallResultCallback implements ActivityResultCallback<CameraInstallResults> {
   private final Activity mActivity;

   public CameraInstallResultCallback(Activity activity) {
      this.mActivity = activity;
   }

   @Override
   public void onActivityResult(CameraInstallResults result) {
      if (result.getCameraModel() != null) {
         Context context = this.mActivity.getApplicationContext();
         Intent intent = DashboardActivity.createAndGoToPage(context, DashboardTabType.Cameras);
         this.mActivity.startActivity(intent);
      }
   }
}
