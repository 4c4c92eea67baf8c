/*
 * Fans base-station events out to three caller-supplied lists of listeners: scan, message-parse
 * and handshake. Each dispatch method walks one list in its iteration order and calls the matching
 * callback synchronously on the calling thread, passing its argument on unchanged. Parsed replies,
 * lock state and disconnects go to the message-parse list. Scan results, timeouts, certificate and
 * serial errors and non-connectable base stations go to the scan list, and handshake completion
 * goes to the handshake list. No state is kept besides the three list references.
 */
package com.normetra.mobile.bluetooth.basestation;

import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.data.models.local.ObiwanEnvironment;

import java.time.Duration;
import java.util.List;

import ss.proto.common.Common;

public class ListenerDispatcher {

    /**
     * The lists are kept by reference, so listeners added to or removed from them after
     * construction are seen by the next dispatch.
     */
    private final List<BaseStationCommunicationUtility.DeviceScanListener> deviceScanListeners;
    private final List<BaseStationCommunicationUtility.MessageParseListener> messageParseListeners;
    private final List<BaseStationCommunicationUtility.HandshakeStatusListener> handshakeStatusListeners;

    /**
     * Nulls are not checked here; a null list fails with a NullPointerException only when a
     * dispatch method first iterates it. An empty list makes the matching dispatches do nothing.
     */
    public ListenerDispatcher(
            List<BaseStationCommunicationUtility.DeviceScanListener> deviceScanListeners,
            List<BaseStationCommunicationUtility.MessageParseListener> messageParseListeners,
            List<BaseStationCommunicationUtility.HandshakeStatusListener> handshakeStatusListeners
    ) {
        this.deviceScanListeners = deviceScanListeners;
        this.messageParseListeners = messageParseListeners;
        this.handshakeStatusListeners = handshakeStatusListeners;
    }

    public void dispatchOnScanResultFound(BluetoothDeviceModel device) {
        // Listeners run one after another; if one throws, the loop ends and the listeners after it
        // never see the event.
        for(BaseStationCommunicationUtility.DeviceScanListener listener : deviceScanListeners) {
            listener.onScanResultFound(device);
        }
    }

    public void dispatchOnScanTimeout() {
        for(BaseStationCommunicationUtility.DeviceScanListener listener : deviceScanListeners) {
            listener.onScanTimeout();
        }
    }

    public void dispatchOnCertificateForbiddenError() {
        for(BaseStationCommunicationUtility.DeviceScanListener listener : deviceScanListeners) {
            listener.onCertificateForbiddenError();
        }
    }

    public void dispatchOnInvalidExtendedSerial() {
        for(BaseStationCommunicationUtility.DeviceScanListener listener : deviceScanListeners) {
            listener.onInvalidExtendedSerial();
        }
    }

    /**
     * Every listener receives the same list instance, so changes one listener makes to it are
     * visible to the listeners called after it.
     */
    public void dispatchOnScanResultsParsed(List<Common.SSID> scanSSIDResults) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onScanResultsParsed(scanSSIDResults);
        }
    }

    public void dispatchOnConnectedNetworkParsed(BaseStationWiFiSettings baseStationWiFiSettings) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onConnectedNetworkParsed(baseStationWiFiSettings);
        }
    }

    public void dispatchIncorrectNetworkCredentials() {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onIncorrectNetworkCredentials();
        }
    }

    public void dispatchAccessPointNotFound() {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onAccessPointNotFound();
        }
    }

    public void dispatchOnConfirmReplyParsed() {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onConfirmReplyParsed();
        }
    }

    public void dispatchOnObiwanEnvironmentChanged(ObiwanEnvironment environment) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onObiwanEnvironmentChanged(environment);
        }
    }

    public void dispatchOnGetFirmwareVersionReply(String firmwareVersionFrom) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onGetFirmwareVersionReply(firmwareVersionFrom);
        }
    }

    public void dispatchOnGetSettingsReply(Common.BasestationSettings settings) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onGetSettingsReply(settings);
        }
    }

    /**
     * The flag is forwarded as is, with no inversion and no check against the current lock state.
     */
    public void dispatchOnBLECommsLocked(boolean needsLocked) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onBLECommsLocked(needsLocked);
        }
    }

    public void dispatchOnGetBLELockStatus(boolean needsLocked) {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onGetBLELockStatus(needsLocked);
        }
    }

    public void dispatchOnBLELockout() {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onBLELockout();
        }
    }

    public void dispatchOnBLECommsDisconnected() {
        for(BaseStationCommunicationUtility.MessageParseListener listener : messageParseListeners) {
            listener.onBLECommsDisconnected();
        }
    }

    public void dispatchBsNonConnectable() {
        // Goes to the scan listeners, not to the message-parse listeners used by the dispatch
        // methods just above it.
        for(BaseStationCommunicationUtility.DeviceScanListener listener : deviceScanListeners) {
            listener.onBsNonConnectable();
        }
    }

    /**
     * Unlike the other methods it has no dispatch prefix, but it works the same way over the
     * handshake list; the duration is passed through, not measured here.
     */
    public void handshakeCompleted(Duration handshakeDuration) {
        for(BaseStationCommunicationUtility.HandshakeStatusListener listener : handshakeStatusListeners) {
            listener.handshakeCompleted(handshakeDuration);
        }
    }
}
