/*
 * Contract for fetching a streaming session URL asynchronously, with the outcome delivered to a
 * Listener callback.
 */
package com.normetra.mobile.network.manager.recording;

public interface RecordingStreamManager {
    void getStreamingSessionURL(String cameraUuid, Listener listener);

    interface Listener {
        void onSuccess(String streamingSessionUrl);

        void onFailure(String reason);
    }
}
