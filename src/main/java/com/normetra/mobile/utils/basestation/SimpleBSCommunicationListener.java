/*
 * Implements all three base station listener interfaces with empty bodies. A subclass therefore
 * overrides only the callbacks it needs, and one instance can be placed in each of the three lists
 * that ListenerDispatcher walks.
 */
package com.normetra.mobile.utils.basestation;

import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.models.ObiwanEnvironment;

import java.util.List;

import ss.proto.common.Common;

public class SimpleBSCommunicationListener implements BaseStationCommunicationUtility.DeviceScanListener,
                                                       BaseStationCommunicationUtility.MessageParseListener,
                                                       BaseStationCommunicationUtility.HandshakeStatusListener {


    /**
     * Every callback here returns without effect, so any event a subclass does not override is
     * silently dropped.
     */
    @Override
    public void onScanResultFound(BluetoothDeviceModel deviceModel) {
        //Do nothing;
    }

    @Override
    public void onScanTimeout() {
        //Do nothing;
    }

    @Override
    public void onScanResultsParsed(List<Common.SSID> ssids) {
        //Do nothing;
    }

    @Override
    public void onConnectedNetworkParsed(BaseStationWiFiSettings connectedNetwork) {
        //Do nothing;
    }

    @Override
    public void onConfirmReplyParsed() {
        //Do nothing;
    }

    @Override
    public void onObiwanEnvironmentChanged(ObiwanEnvironment obiwanEnvironment) {
        //Do nothing;
    }

    @Override
    public void onGetFirmwareVersionReply(String firmwareVersion) {
        //Do nothing;
    }

    @Override
    public void onGetSettingsReply(Common.BasestationSettings basestationSettings) {
        //Do nothing;
    }

    /**
     * The boolean receives the value that ListenerDispatcher passes as unlockAttempt.
     */
    @Override
    public void onBLECommsLocked(boolean b) {
        //Do nothing;
    }

    @Override
    public void onGetBLELockStatus(boolean b) {
        //Do nothing;
    }

    @Override
    public void onBLELockout() {
        //Do nothing;
    }

    @Override
    public void onBLECommsDisconnected() {
        //Do nothing;
    }

    /**
     * ListenerDispatcher.handshakeCompleted calls this method; a subclass overrides it to act once
     * the handshake finishes.
     */
    @Override
    public void handshakeCompleted() {
        //Do nothing;
    }
}
