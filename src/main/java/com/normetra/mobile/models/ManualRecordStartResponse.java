/*
 * Holds the reply to starting a manual recording, which only Gson fills. Note the lowercase JSON
 * keys preroll and postroll; any key that is missing leaves its field at 0.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class ManualRecordStartResponse {
    @SerializedName("eventId")
    private long eventId;

    @SerializedName("preroll")
    private int preRoll;

    @SerializedName("postroll")
    private int postRoll;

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
