package com.normetra.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Checks and requests what is needed for Bluetooth use: the adapter, location permission and
 * location services.
 */
public class BluetoothPermissionManager {

  private final Activity mActivity;

  public BluetoothPermissionManager(Activity activity){
    mActivity = activity;
  }

  public boolean isBluetoothSupportedByDevice(){
    // This stays false unless the debug flag is on, which needs a debug build, so every Bluetooth
    // check depends on it.
    return DebugFlagUtils.isProjectZeroOrangeDebugFlagEnabled() && BluetoothAdapter.getDefaultAdapter() != null;
  }

  public boolean isBluetoothReadyForUse(){
    // Fine location and location services are both required along with Bluetooth itself.
    return isBluetoothServiceEnabled() && isLocationPermissionGranted() && isLocationServiceEnabled();
  }

  public boolean isBluetoothServiceEnabled(){
    return isBluetoothSupportedByDevice() && BluetoothAdapter.getDefaultAdapter().isEnabled();
  }

  public boolean isLocationServiceEnabled(){
    return Utility.isLocationServiceEnabled(mActivity);
  }

  public boolean isLocationPermissionGranted(){
    return Utility.isFineLocationPermissionGranted(mActivity);
  }

  public void requestLocationPermission(){
    // The code 130 is also used for the app settings screen, so results from both come back with
    // the same code.
    mActivity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 130);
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
    mActivity.startActivityForResult(intent, 3124);
  }

  public void requestBluetoothService(){
    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    mActivity.startActivityForResult(intent, 3127);
  }

}
