/*
 * Gives empty bodies for the callbacks of the scan, message-parse and handshake listener
 * interfaces. A subclass then overrides only the events it cares about, and one instance can be
 * placed in all three lists that ListenerDispatcher iterates.
 */
package com.normetra.mobile.bluetooth.basestation;

import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.data.models.local.ObiwanEnvironment;

import java.time.Duration;
import java.util.List;

import ss.proto.common.Common;

public class SimpleBSCommunicationListener implements BaseStationCommunicationUtility.DeviceScanListener,
        BaseStationCommunicationUtility.MessageParseListener,
        BaseStationCommunicationUtility.HandshakeStatusListener {

    @Override
    public void onScanResultFound(BluetoothDeviceModel deviceModel) {
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public void onScanResultsParsed(List<Common.SSID> scanSSIDResults) {
    }

    @Override
    public void onConnectedNetworkParsed(BaseStationWiFiSettings baseStationWiFiSettings) {
    }

    @Override
    public void onIncorrectNetworkCredentials() {
    }

    @Override
    public void onAccessPointNotFound() {
    }

    @Override
    public void onCertificateForbiddenError() {

    }

    @Override
    public void onInvalidExtendedSerial() {

    }

    @Override
    public void onConfirmReplyParsed() {
    }

    @Override
    public void onBsNonConnectable() {

    }

    @Override
    public void onObiwanEnvironmentChanged(ObiwanEnvironment obiwanEnvironment) {
    }

    /**
     * The duration is ignored; a subclass that wants handshake timing must override this.
     */
    @Override
    public void handshakeCompleted(Duration handshakeDuration) {
    }

    @Override
    public void onGetFirmwareVersionReply(String firmwareVersion) {

    }

    @Override
    public void onGetSettingsReply(Common.BasestationSettings settings) {

    }

    /**
     * Receives the needsLocked flag that ListenerDispatcher.dispatchOnBLECommsLocked forwards.
     */
    @Override
    public void onBLECommsLocked(boolean unlock) {

    }

    @Override
    public void onGetBLELockStatus(boolean lockStatus) {

    }

    @Override
    public void onBLELockout() {

    }

    /**
     * Left empty, so a disconnect is dropped without effect unless a subclass overrides this.
     */
    @Override
    public void onBLECommsDisconnected() {

    }
}
