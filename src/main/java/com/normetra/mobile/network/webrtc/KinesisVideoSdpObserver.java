/*
 * Base SDP observer that logs each create and set result, successes at debug level and failures at
 * error level. Subclasses override only the results they act on.
 */
package com.normetra.mobile.network.webrtc;

import livekit.org.webrtc.SdpObserver;
import livekit.org.webrtc.SessionDescription;
import timber.log.Timber;

/**
 * An SdpObserver that logs each result; callers override what they act on.
 */
public class KinesisVideoSdpObserver implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the description's type is logged, not its SDP text.
        Timber.d("SDP created: %s", sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Timber.d("SDP set");
    }

    @Override
    public void onCreateFailure(String error) {
        Timber.e("SDP creation failed: %s", error);
    }

    @Override
    public void onSetFailure(String error) {
        Timber.e("SDP set failed: %s", error);
    }
}
