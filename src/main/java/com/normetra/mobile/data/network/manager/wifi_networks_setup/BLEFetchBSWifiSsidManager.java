/*
 * Fetches the networks a base station can see over Bluetooth. It registers a parse listener, sends
 * an INITIATE_SSID_SCAN message and starts a 30-second timeout on the main looper. Whichever comes
 * first, parsed scan results or the timeout, reports once, and cleanup then removes the timeout,
 * drops the listener and unregisters, so the other path finds nothing to report. It never reports
 * pending and does not use the serial.
 */
package com.normetra.mobile.data.network.manager.wifi_networks_setup;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.basestation.SimpleBSCommunicationListener;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ss.proto.ble.Ble;
import ss.proto.common.Common;

public class BLEFetchBSWifiSsidManager implements FetchBSWifiSsidManager {

    private static final long TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;

    private FetchBSWifiSsidManager.Listener mFetchListener;
    private final SimpleBSCommunicationListener mCommunicationListener = new SimpleBSCommunicationListener() {
        @Override
        public void onScanResultsParsed(List<Common.SSID> ssids) {
            if (mFetchListener != null) {
                mFetchListener.onSearchWifiNetworksCompleted(generateWifiSsidInfoList(ssids));
            }
            cleanup();
        }
    };

    public BLEFetchBSWifiSsidManager(BaseStationCommunicationUtility baseStationCommunicationUtility) {
        this.mBaseStationCommunicationUtility = baseStationCommunicationUtility;
    }

    @Override
    public void fetchBSWifiSsidsList(String serial, Listener listener) {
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
     * Maps each SSID to its name and RSSI in input order; an empty input gives an empty list.
     */
    private List<WifiSsidInfo> generateWifiSsidInfoList(List<Common.SSID> ssids) {
        List<WifiSsidInfo> wifiSsidInfos = new ArrayList<>();
        for (Common.SSID ssid : ssids) {
            wifiSsidInfos.add(new WifiSsidInfo(ssid.getName(), ssid.getRssi()));
        }
        return wifiSsidInfos;
    }

    /**
     * removeCallbacksAndMessages(null) clears every pending post on this handler, which here is
     * only the timeout; cancelSearchForWifiOperation runs this too, so a cancelled fetch reports
     * nothing.
     */
    private void cleanup() {
        timeoutHandler.removeCallbacksAndMessages(null);
        mFetchListener = null;
        mBaseStationCommunicationUtility.removeMessageParseListener(mCommunicationListener);
    }

    private void onTimeout() {
        if(mFetchListener != null) {
            mFetchListener.onSearchWifiNetworksFailed();
        }
        cleanup();
    }
}
