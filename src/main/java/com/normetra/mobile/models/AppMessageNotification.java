/*
 * Model of an in-app message with a category, a string code, an optional time payload and an
 * optional link. The getters give safe defaults where the raw data may be missing: a null category
 * reads as GENERAL, and a code that does not parse as a number reads as -1. A link is shown only
 * when both its URL and its label are present.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

public class AppMessageNotification {
    protected String id;
    protected String _id;
    protected MessageCategory category;
    protected String code;
    protected DataObject data;
    protected String text;
    protected String textTemplate;
    protected String link;
    protected String linkLabel;
    protected long timestamp;

    public AppMessageNotification(String id, String _id, MessageCategory category, String code, DataObject data, String text, String link, String linkLabel, long timestamp) {
        this.id = id;
        this._id = _id;
        this.category = category;
        this.code = code;
        this.data = data;
        this.text = text;
        this.link = link;
        this.linkLabel = linkLabel;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public AppMessageNotification.MessageCategory getCategory() {
        // A category missing from the JSON leaves the field null, which is reported here as
        // GENERAL.
        return category == null ? MessageCategory.GENERAL : category;
    }

    /**
     * Parses the string code: "42" returns 42, while "abc" or a null code makes Integer.valueOf
     * throw NumberFormatException and returns -1.
     */
    public int getCode() {
        try {
            Integer intCode = Integer.valueOf(code);
            if (intCode == null) return -2;
            return intCode;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getLink() {
        return link;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() { return timestamp; }

    public String getTime() {
        // Null when there is no data object; otherwise the raw time string, unparsed.
        return (data != null ? data.getTimeString() : null);
    }

    public boolean hasLink() {
        return (link != null && linkLabel != null);
    }


    public static class DataObject {
        String time;


        public DataObject(String time) {
            this.time = time;
        }

        public String getTimeString() { return time; }
    }

    /**
     * SerializedName maps the lowercase JSON values, such as sensor_error, to these constants.
     */
    public static enum MessageCategory {
        @SerializedName("general")
        GENERAL,
        @SerializedName("alarm")
        ALARM,
        @SerializedName("warning")
        WARNING,
        @SerializedName("error")
        ERROR,
        @SerializedName("sensor_error")
        SENSOR_ERROR
    }
}
