/*
 * Models an app message with text, category, code, optional link and timestamp, plus a nested
 * DataObject holding a time string. Accessors add defaults: a null category reads as GENERAL and
 * the string code is parsed to an int. Equality and hashing cover all stored fields, including
 * textTemplate.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AppMessageNotification {

    protected DataObject data;
    protected String id;

    protected String text;
    protected MessageCategory category;
    protected String _id;
    protected long timestamp;

    protected String code;
    protected String link;
    protected String linkLabel;

    /**
     * Assigns every field except textTemplate, which stays null for objects built here.
     */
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

    /**
     * Falls back to GENERAL when the stored category is null.
     */
    public MessageCategory getCategory() {
        return category != null ? category : MessageCategory.GENERAL;
    }

    /**
     * Parses the stored string code: "42" gives 42, while a null, empty or non-numeric code such
     * as "abc" throws NumberFormatException inside and yields -1.
     */
    public int getCode() {
        try {
            Integer code =  Integer.valueOf(this.code);
            return code != null ? code : -2;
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

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Reads the time string from the nested data object, or null when data is absent.
     */
    public String getTime() {
        return data != null ? data.getTimeString() : null;
    }

    /**
     * True only when both link and label are present; either one alone counts as no link.
     */
    public boolean hasLink() {
        return this.link != null && this.linkLabel != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppMessageNotification that = (AppMessageNotification) o;
        // Compares the category by identity, which works because enum constants are singletons,
        // and the other fields with null-safe Objects.equals.
        return timestamp == that.timestamp &&
                Objects.equals(id, that.id) &&
                Objects.equals(_id, that._id) &&
                category == that.category &&
                Objects.equals(code, that.code) &&
                Objects.equals(data, that.data) &&
                Objects.equals(text, that.text) &&
                Objects.equals(textTemplate, that.textTemplate) &&
                Objects.equals(link, that.link) &&
                Objects.equals(linkLabel, that.linkLabel);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(id, _id, category, code, data, text, textTemplate, link, linkLabel, timestamp);
    }

    /**
     * Holder for the message time string; equality and hash depend only on that string.
     */
    public static class DataObject{
        String time;

        public DataObject(String time) {
            this.time = time;
        }

        public String getTimeString() {
            return time;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataObject that = (DataObject) o;
            return Objects.equals(time, that.time);
        }

        @Override
        public int hashCode() {
            return Objects.hash(time);
        }
    }

    protected String textTemplate;

    public enum MessageCategory {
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
