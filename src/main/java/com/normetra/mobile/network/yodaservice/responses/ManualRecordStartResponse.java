/*
 * Gson mapping for the reply to starting a manual recording: a pre-roll, a post-roll and an event
 * id.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class ManualRecordStartResponse {
    /**
     * Lowercase JSON keys map onto camelCase fields. The fields are primitives, so any missing key
     * reads as 0.
     */
    @SerializedName("preroll")
    private int preRoll;

    @SerializedName("postroll")
    private int postRoll;

    @SerializedName("eventId")
    private long eventId;

    public long getEventId() {
        return eventId;
    }

    public int getPreRoll() {
        return preRoll;
    }

    public int getPostRoll() {
        return postRoll;
    }
}
