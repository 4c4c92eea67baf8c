/*
 * Answers whether Bluetooth can be used by the app and launches the system screens or permission
 * prompts that supply each missing piece. Readiness combines adapter presence, adapter state, the
 * runtime permissions listed by the BleSdkVersionInterface, and location services when that
 * interface says they are needed. Each request has two forms: one takes an ActivityResultLauncher,
 * whose callback gets the result; the other uses the activity's request-code callbacks.
 */
package com.normetra.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterface;
import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterfaceKt;
import com.normetra.mobile.bluetooth.permission.BluetoothPermissionManagerInterface;

public class BluetoothPermissionManager implements BluetoothPermissionManagerInterface {

  private final Activity mActivity;
  /**
   * Supplies the permission list and the location requirement for the running Android version; the
   * second constructor lets a caller pass its own.
   */
  private final BleSdkVersionInterface mBleSdkVersion;

  public BluetoothPermissionManager(Activity activity){
    this(activity, BleSdkVersionInterfaceKt.getBleSdkVersionInterface());
  }

  public BluetoothPermissionManager(Activity activity, BleSdkVersionInterface bleSdkVersion){
    mActivity = activity;
    mBleSdkVersion = bleSdkVersion;
  }

  @Override
  public boolean isBluetoothSupportedByDevice(){
    // Requires the debug flag as well as an adapter, so with the flag off this returns false even
    // when an adapter exists, and every check built on it does the same.
    return DebugFlagUtils.isProjectZeroOrangeDebugFlagEnabled() && BluetoothAdapter.getDefaultAdapter() != null;
  }

  @Override
  public boolean isBluetoothReadyForUse(){
    // Location is consulted only when the version needs it; if it is not needed, a disabled
    // location service does not block readiness.
    return isBluetoothServiceEnabled() && isPermissionGranted() && (!isLocationServiceNeeded() || isLocationServiceEnabled());
  }

  public boolean isLocationServiceNeeded(){
    return mBleSdkVersion.isLocationServiceNeeded();
  }

  public boolean shouldRequestLocationServiceEnabling(){
    return isLocationServiceNeeded() && !isLocationServiceEnabled();
  }

  /** Whether every runtime permission of this Android version's Bluetooth model is granted. */
  public boolean isPermissionGranted(){
    for (String permission : mBleSdkVersion.getPermissions()) {
      if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public boolean shouldShowRequestPermissionRationale(){
    // Returns true if any listed permission warrants a rationale; an empty list gives false.
    for (String permission : mBleSdkVersion.getPermissions()) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
        return true;
      }
    }
    return false;
  }

  public void requestPermissions(){
    // Uses request code 130, the same code as the request-code app settings launch, so both
    // results arrive under one code.
    mActivity.requestPermissions(mBleSdkVersion.getPermissions(), 130);
  }

  public void requestPermissions(ActivityResultLauncher<String[]> launcher){
    launcher.launch(mBleSdkVersion.getPermissions());
  }

  public void launchAppPermissionsManager(ActivityResultLauncher<Intent> launcher){
    // Opens this app's details page in system settings, where the user can change its permissions.
    launcher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", mActivity.getPackageName(), null)));
  }

  public void launchLocationServicesManager(ActivityResultLauncher<Intent> launcher){
    launcher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }

  public void requestBluetoothService(ActivityResultLauncher<Intent> launcher){
    launcher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
  }

  public boolean isBluetoothServiceEnabled(){
    // The support check runs first and short-circuits, so the adapter is not dereferenced when
    // getDefaultAdapter returns null.
    return isBluetoothSupportedByDevice() && BluetoothAdapter.getDefaultAdapter().isEnabled();
  }

  public boolean isLocationServiceEnabled(){
    return Utility.isLocationServiceEnabled(mActivity);
  }

  public boolean isLocationPermissionGranted(){
    return Utility.isFineLocationPermissionGranted(mActivity);
  }

  public void requestLocationPermission(){
    // Asks only for fine location, separately from the version's Bluetooth permission set.
    mActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Vars.PERMISSION_ACCESS_FINE_LOCATION);
  }

  public void launchAppPermissionsManager(){
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
    intent.setData(uri);
    mActivity.startActivityForResult(intent, 130);
  }

  public void launchLocationServicesManager(){
    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    mActivity.startActivityForResult(intent, Vars.REQUEST_LOCATION_SERVICES);
  }

  public void requestBluetoothService(){
    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    mActivity.startActivityForResult(intent, Vars.REQUEST_BLUETOOTH_SERVICES);
  }

}
