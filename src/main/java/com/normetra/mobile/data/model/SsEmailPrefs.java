/*
 * Maps a user's email subscription preferences from JSON, with one EmailSubscription per key on
 * top of the MetaData base type. Each entry pairs a description text with a subscribed flag, and
 * the outer getters and setters pass those entries through unchanged.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SsEmailPrefs extends MetaData {
    /**
     * These JSON keys are numeric strings read as object keys, not as numbers. A key missing from
     * the payload leaves its field null.
     */
    @Expose
    @SerializedName("202")
    private EmailSubscription emailSubscription202;

    @Expose
    @SerializedName("35")
    private EmailSubscription emailSubscription35;

    @Expose
    @SerializedName("257")
    private EmailSubscription emailSubscription257;

    @Expose
    @SerializedName("ss_promotional")
    private EmailSubscription ss_promotional;

    public EmailSubscription getEmailSubscription35() {
        return emailSubscription35;
    }

    public void setEmailSubscription35(EmailSubscription emailSubscription35) {
        this.emailSubscription35 = emailSubscription35;
    }

    public EmailSubscription getEmailSubscription202() {
        return emailSubscription202;
    }

    public void setEmailSubscription202(EmailSubscription emailSubscription202) {
        this.emailSubscription202 = emailSubscription202;
    }

    public EmailSubscription getEmailSubscription257() {
        return emailSubscription257;
    }

    public void setEmailSubscription257(EmailSubscription emailSubscription257) {
        this.emailSubscription257 = emailSubscription257;
    }

    public EmailSubscription getSs_promotional() {
        return ss_promotional;
    }

    public void setSs_promotional(EmailSubscription ss_promotional) {
        this.ss_promotional = ss_promotional;
    }

    /**
     * Declared static so Gson can create it without an enclosing SsEmailPrefs instance.
     */
    public static class EmailSubscription {
        @Expose
        @SerializedName("description")
        private String description;

        /**
         * The flag is a primitive, so an absent subscribed key reads as false rather than null.
         */
        @Expose
        @SerializedName("subscribed")
        private boolean subscribed;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }
    }
}
