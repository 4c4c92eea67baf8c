/*
 * Contract for looking up a streaming session URL for a recorded video event, with failures
 * reported as an event-name string.
 */
package com.normetra.mobile.data.network.manager.recording;

public interface RecordingStreamManager {

	void getStreamingSessionURL(String videoEventId, Listener listener);

	interface Listener {
		void onSuccess(String streamingSessionUrl);

		void onFailure(String failureEvent);
	}
}
