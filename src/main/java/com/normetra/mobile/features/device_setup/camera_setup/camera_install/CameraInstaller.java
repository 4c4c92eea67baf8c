/*
 * Activity result contract for the camera install flow. createIntent turns a
 * CameraInstallArguments into extras on an intent for CameraInstallActivity, and parseResult turns
 * what that activity returns into a CameraInstallResults. Each extra key comes from a string
 * resource, so sender and receiver share key text through R.string rather than literals.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.normetra.mobile.R;

public class CameraInstaller extends ActivityResultContract<CameraInstallArguments, CameraInstallResults> {
   @Override
   public Intent createIntent(Context context, CameraInstallArguments args) {
      Intent intent = new Intent(context, CameraInstallActivity.class);
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), args.isConfirmLocation());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_MODEL), args.getCameraModel());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_NAME), args.getCameraName());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_SERIAL), args.getCameraSerial());
      intent.putExtra(context.getString(R.string.EXTRA_WIFI_NAME), args.getWifiName());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_UUID), args.getCameraUuid());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INSTALL_NEED_TO_SELECT_LOCATION), args.isConfirmLocation());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INSTALL_FINISH_SETUP), args.isFinishSetup());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INSTALL_TEST_AND_NAME_ALLOWED), args.isTestAndNameModeAllowed());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_SINGLE_CAMERA_INSTALL_FLOW), args.isSingleCameraInstallFlow());
      // The launch source goes across as its ordinal int, its position in the enum declaration, so
      // reordering CameraInstallLaunchSource constants changes which source a given int denotes; a
      // null source throws here.
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_INSTALL_LAUNCH_SOURCE), args.getCameraInstallLaunchSource().ordinal());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_LAUNCH_DIRECTLY_TO_NAMING), args.hasToLaunchDirectlyToNaming());
      // The three filter flags travel separately; withOnlyDoorbells arguments give true for
      // doorbells and false for both camera kinds.
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_CHOOSE_INDOOR), args.showIndoorCameras());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_CHOOSE_OUTDOOR), args.showOutdoorCameras());
      intent.putExtra(context.getString(R.string.EXTRA_CAMERA_CHOOSE_DOORBELL), args.showDoorbells());
      return intent;
   }

   @Override
   public CameraInstallResults parseResult(int resultCode, Intent intent) {
      // With no intent, the result has no model and counts as cancelled when resultCode is
      // RESULT_CANCELED. A returned intent without a "results" extra yields null.
      return intent != null ? (CameraInstallResults) intent.getParcelableExtra("results") : new CameraInstallResults(null, resultCode == Activity.RESULT_CANCELED);
   }
}
