/*
 * Sends base station events to three groups of listeners. Scan events go to the device scan
 * listeners, parsed-message events go to the message parse listeners, and handshake completion
 * goes to the handshake status listeners. Each dispatch method walks its list in order and calls
 * the matching callback synchronously on the calling thread, passing its argument through
 * unchanged. The constructor supplies the three lists, and the dispatcher shares them with its
 * caller.
 */
package com.normetra.mobile.utils.basestation;

import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.BluetoothDeviceModel;
import com.normetra.mobile.models.ObiwanEnvironment;

import java.util.List;

import ss.proto.common.Common;

public class ListenerDispatcher {

    private final List<BaseStationCommunicationUtility.DeviceScanListener> deviceScanListeners;
    private final List<BaseStationCommunicationUtility.MessageParseListener> messageParseListeners;
    private final List<BaseStationCommunicationUtility.HandshakeStatusListener> handshakeStatusListeners;

    /**
     * Stores the caller's lists themselves, not copies, so the next dispatch reaches any listeners
     * the caller adds or removes later. A null list is accepted here, but every dispatch to that
     * group then throws NullPointerException.
     */
    public ListenerDispatcher(final List<BaseStationCommunicationUtility.DeviceScanListener> deviceScanListeners,
                              final List<BaseStationCommunicationUtility.MessageParseListener> messageParseListeners,
                              final List<BaseStationCommunicationUtility.HandshakeStatusListener> handshakeStatusListeners) {
        this.deviceScanListeners = deviceScanListeners;
        this.messageParseListeners = messageParseListeners;
        this.handshakeStatusListeners = handshakeStatusListeners;
    }

    /**
     * Calls listeners in list order. If one listener throws an exception, the loop stops and later
     * listeners miss the event. An empty list does nothing, and a listener added twice is called
     * twice.
     */
    public void dispatchOnScanResultFound(final BluetoothDeviceModel deviceModel) {
        for(BaseStationCommunicationUtility.DeviceScanListener deviceScanListener : deviceScanListeners) {
            deviceScanListener.onScanResultFound(deviceModel);
        }
    }

    public void dispatchOnScanTimeout() {
        for(BaseStationCommunicationUtility.DeviceScanListener deviceScanListener : deviceScanListeners) {
            deviceScanListener.onScanTimeout();
        }
    }

    /**
     * The same ssids list object reaches every listener, so if it is mutable, a listener that
     * changes it also changes what the listeners after it see.
     */
    public void dispatchOnScanResultsParsed(List<Common.SSID> ssids) {
        for(BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onScanResultsParsed(ssids);
        }
    }

    public void dispatchOnConnectedNetworkParsed(BaseStationWiFiSettings baseStationWiFiSettings) {
        for(BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onConnectedNetworkParsed(baseStationWiFiSettings);
        }
    }

    public void dispatchOnConfirmReplyParsed() {
        for(BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onConfirmReplyParsed();
        }
    }

    public void dispatchOnObiwanEnvironmentChanged(ObiwanEnvironment obiwanEnvironment) {
        for(BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onObiwanEnvironmentChanged(obiwanEnvironment);
        }
    }

    public void dispatchOnGetFirmwareVersionReply(String firmwareVersion) {
        for(BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onGetFirmwareVersionReply(firmwareVersion);
        }
    }

    public void dispatchOnGetSettingsReply(Common.BasestationSettings settings) {
        for (BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onGetSettingsReply(settings);
        }
    }

    /**
     * The flag is passed straight through to onBLECommsLocked; this method does not interpret it.
     */
    public void dispatchOnBLECommsLocked(boolean unlockAttempt) {
        for (BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onBLECommsLocked(unlockAttempt);
        }
    }

    /**
     * Takes a flag with the same name as dispatchOnBLECommsLocked but calls a separate callback,
     * onGetBLELockStatus.
     */
    public void dispatchOnGetBLELockStatus(boolean unlockAttempt) {
        for (BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onGetBLELockStatus(unlockAttempt);
        }
    }

    public void dispatchOnBLELockout() {
        for (BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onBLELockout();
        }
    }

    public void dispatchOnBLECommsDisconnected() {
        for (BaseStationCommunicationUtility.MessageParseListener messageParseListener : messageParseListeners) {
            messageParseListener.onBLECommsDisconnected();
        }
    }

    /**
     * Unlike the other methods, this one has no dispatch prefix and shares the callback's own
     * name; it notifies each handshake status listener.
     */
    public void handshakeCompleted() {
        for(BaseStationCommunicationUtility.HandshakeStatusListener handshakeStatusListener : handshakeStatusListeners) {
            handshakeStatusListener.handshakeCompleted();
        }
    }

}
