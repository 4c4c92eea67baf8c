/*
 * Asks a base station over Bluetooth to scan for Wi-Fi networks and relays the parsed result, or a
 * failure on timeout. getBSWifiSsidsList registers a parse listener, writes the scan command and
 * arms a 30-second timeout on the main looper. Whichever comes first, result or timeout, notifies
 * the caller, and cleanup then disarms the timer, clears the listener and unregisters.
 * cancelSearchForWifiOperation runs the same cleanup without notifying.
 */
package com.normetra.mobile.network.manager.wifi_networks_setup;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.basestation.SimpleBSCommunicationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

public class BLEWifiNetworksSetupManager implements WifiNetworksSetupInterface {

  private static final long TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(30L);

  private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
  /**
   * Held as a single instance; the handler is private and posts nothing else, so removing
   * everything from it removes only this timeout.
   */
  private final Runnable timeoutRunnable = this::onTimeout;

  private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
  private final SimpleBSCommunicationListener mCommunicationListener;

  private WifiNetworksSetupInterface.Listener mFetchListener;

  public BLEWifiNetworksSetupManager(BaseStationCommunicationUtility baseStationCommunicationUtility) {
    mCommunicationListener = new SimpleBSCommunicationListener() {
      @Override
      public void onScanResultsParsed(List<Common.SSID> result) {
        // mFetchListener is null after cleanup, so results that arrive late reach no one.
        if (mFetchListener != null) {
          mFetchListener.onSearchWifiNetworksCompleted(generateWifiSsidInfoList(result));
        }
        cleanup();
      }
    };
    mBaseStationCommunicationUtility = baseStationCommunicationUtility;
  }

  @Override
  public void getBSWifiSsidsList(String serialNumber, WifiNetworksSetupInterface.Listener listener) {
    mFetchListener = listener;
    mBaseStationCommunicationUtility.addMessageParseListener(mCommunicationListener);
    mBaseStationCommunicationUtility.writeMessage(Ble.BluetoothMessageToBasestation.Type.INITIATE_SSID_SCAN);
    timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL);
  }

  @Override
  public void cancelSearchForWifiOperation() {
    cleanup();
  }

  /**
   * Copies each SSID's name and RSSI in order; an empty scan gives an empty list.
   */
  private List<WifiSsidInfo> generateWifiSsidInfoList(List<Common.SSID> ssids) {
    List<WifiSsidInfo> wifiSsidInfoList = new ArrayList<>();

    for (Common.SSID ssid : ssids) {
      wifiSsidInfoList.add(new WifiSsidInfo(ssid.getName(), ssid.getRssi()));
    }
    return wifiSsidInfoList;
  }

  private void cleanup() {
    // A null token removes every pending post on this handler, which here means only the timeout.
    timeoutHandler.removeCallbacksAndMessages(null);
    mFetchListener = null;
    mBaseStationCommunicationUtility.removeMessageParseListener(mCommunicationListener);
  }

  private void onTimeout() {
    // If cleanup has already run, the timeout notifies no one.
    if (mFetchListener !=null) {
      mFetchListener.onSearchWifiNetworksFailed();
    }
    cleanup();
  }
}
