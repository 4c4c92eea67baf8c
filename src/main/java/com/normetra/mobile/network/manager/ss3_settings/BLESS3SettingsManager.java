/*
 * Reads and writes a base station's Wi-Fi settings over a message channel instead of the network,
 * adapting the replies to the same response type the REST manager returns. A request stores its
 * listener, registers one shared parse listener, sends a protobuf message and arms a 30-second
 * timeout on the main looper. Whichever comes first, the matching reply or the timeout, calls
 * cleanup. Cleanup cancels the timeout, clears both stored listeners and unregisters the parse
 * listener, so only one request can be outstanding at a time.
 */
package com.normetra.mobile.network.manager.ss3_settings;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.data.models.local.BaseStationWiFiSettings;
import com.normetra.mobile.models.SS3NormalSettings;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.utils.basestation.ProtobufFactory;
import com.normetra.mobile.utils.basestation.SimpleBSCommunicationListener;

import java.util.concurrent.TimeUnit;

import ss.proto.common.Common;

public class BLESS3SettingsManager implements SS3SettingsInterface {

    private static final long TIMEOUT_INTERVAL = TimeUnit.SECONDS.toMillis(30L);

    /**
     * Bound to the main looper, so onTimeout runs on the main thread whichever thread started the
     * request.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = this::onTimeout;

    private final SimpleBSCommunicationListener mCommunicationListener;

    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;

    private GetSS3SettingsListener mFetchListener;
    private PostSS3SettingsListener mPostListener;

    public BLESS3SettingsManager(BaseStationCommunicationUtility mBaseStationCommunicationUtility) {
        mCommunicationListener = new SimpleBSCommunicationListener() {
            @Override
            public void onConnectedNetworkParsed(BaseStationWiFiSettings baseStationWiFiSettings) {
                // The listener is copied before cleanup because cleanup nulls the field; the
                // callback is then delivered after the parse listener is already unregistered.
                PostSS3SettingsListener listener = mPostListener;
                cleanup();

                if (listener != null) {
                    listener.onPostSS3SettingsSuccess(generateSS3SettingsResponse(baseStationWiFiSettings));
                }
            }

            @Override
            public void onGetSettingsReply(Common.BasestationSettings basestationSettings) {
                GetSS3SettingsListener listener = mFetchListener;
                cleanup();

                if (listener != null) {
                    listener.onGetSS3SettingsSuccess(generateSS3SettingsResponse(basestationSettings));
                }
            }
        };

        this.mBaseStationCommunicationUtility = mBaseStationCommunicationUtility;
    }

    @Override
    public void getSS3Settings(String systemId, SettingsType settingsType, boolean retrieveSettings, GetSS3SettingsListener listener) {

        // systemId, settingsType and retrieveSettings are not used; the request always asks for
        // the NORMAL settings group.
        mFetchListener = listener;

        mBaseStationCommunicationUtility.addMessageParseListener(mCommunicationListener);

        mBaseStationCommunicationUtility.sendMessage(ProtobufFactory.getSettingsRequest(Common.BasestationSettings.Groups.NORMAL));

        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL);
    }

    @Override
    public void postSS3Settings(String systemId, SettingsType settingsType, SS3SystemSettings ss3SystemSettings, PostSS3SettingsListener listener) {
        mPostListener = listener;

        mBaseStationCommunicationUtility.addMessageParseListener(mCommunicationListener);

        // Only the SSID and password of the normal settings are sent; the other parts of
        // ss3SystemSettings are ignored.
        BaseStationWiFiSettings baseStationWiFiSettings = new BaseStationWiFiSettings(ss3SystemSettings.getNormal().getWifiSSID(), ss3SystemSettings.getNormal().getWifiPassword());

        mBaseStationCommunicationUtility.setTemporaryConnectingToNetwork(baseStationWiFiSettings);

        mBaseStationCommunicationUtility.sendMessage(ProtobufFactory.setWifiSettings(baseStationWiFiSettings));

        timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_INTERVAL);
    }

    private SS3SettingsResponse generateSS3SettingsResponse(BaseStationWiFiSettings baseStationWiFiSettings) {
        SS3NormalSettings ss3NormalSettings = new SS3NormalSettings();

        // A null input yields empty strings for both fields, which is how onTimeout builds its
        // success response.
        ss3NormalSettings.setWifiSSID((baseStationWiFiSettings != null) ? baseStationWiFiSettings.getSsid() : "");
        ss3NormalSettings.setWifiPassword((baseStationWiFiSettings != null) ? baseStationWiFiSettings.getPassword() : "");

        // The result carries only the normal settings: the other two parts and the outer first
        // argument are null, and the numeric field is 0.
        SS3SystemSettings ss3SettingsResponse = new SS3SystemSettings(null, ss3NormalSettings, null);

        return new SS3SettingsResponse(null, 0L, ss3SettingsResponse);
    }

    private SS3SettingsResponse generateSS3SettingsResponse(Common.BasestationSettings basestationSettings) {
        SS3NormalSettings ss3NormalSettings = new SS3NormalSettings();

        // If the reply has no normal group, both fields become empty strings rather than null.
        ss3NormalSettings.setWifiSSID(basestationSettings.hasNormal() ? basestationSettings.getNormal().getWifiSSID() : "");
        ss3NormalSettings.setWifiPassword(basestationSettings.hasNormal() ? basestationSettings.getNormal().getWifiPassword() : "");

        SS3SystemSettings ss3SettingsResponse = new SS3SystemSettings(null, ss3NormalSettings, null);

        return new SS3SettingsResponse(null, 0L, ss3SettingsResponse);
    }

    @Override
    public void cancel() {
        // Drops the pending request silently: neither a success nor a failure callback is sent for
        // it.
        cleanup();
    }

    private void cleanup() {
        // Passing null removes every pending timeout post, including one posted by each earlier
        // request.
        timeoutHandler.removeCallbacksAndMessages(null);
        mFetchListener = null;
        mPostListener = null;

        mBaseStationCommunicationUtility.removeMessageParseListener(mCommunicationListener);
    }

    private void onTimeout() {
        GetSS3SettingsListener fetchListener = mFetchListener;
        PostSS3SettingsListener postListener = mPostListener;
        cleanup();

        if (fetchListener != null) {
            fetchListener.onGetSS3SettingsFailure();
        }

        // A timed-out post is reported as success with empty Wi-Fi values
        if (postListener != null) {
            // The cast picks the Wi-Fi overload, since a bare null would match both
            // generateSS3SettingsResponse overloads.
            postListener.onPostSS3SettingsSuccess(generateSS3SettingsResponse((BaseStationWiFiSettings) null));
        }
    }
}
