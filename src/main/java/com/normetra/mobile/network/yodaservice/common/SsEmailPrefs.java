/*
 * Email subscription preferences on top of MetaData, read and written by Gson. Four JSON keys map
 * to EmailSubscription entries: "ss_promotional" and the numeric keys "35", "202" and "257". Each
 * entry pairs a description with a subscribed flag. Every field carries @Expose, so all of them
 * stay serialized even under a Gson configured to skip fields without that annotation.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;

public class SsEmailPrefs extends MetaData {

    @SerializedName("ss_promotional")
    @Expose
    private EmailSubscription ss_promotional;

    @SerializedName("35")
    @Expose
    private EmailSubscription emailSubscription35;

    @SerializedName("202")
    @Expose
    private EmailSubscription emailSubscription202;

    @SerializedName("257")
    @Expose
    private EmailSubscription emailSubscription257;

    /**
     * Returns null when the response had no "35" entry, so callers must null-check before reading
     * isSubscribed().
     */
    public SsEmailPrefs.EmailSubscription getEmailSubscription35() {
        return emailSubscription35;
    }

    public void setEmailSubscription35(SsEmailPrefs.EmailSubscription emailSubscription35) {
        this.emailSubscription35 = emailSubscription35;
    }

    public SsEmailPrefs.EmailSubscription getEmailSubscription202() {
        return emailSubscription202;
    }

    public void setEmailSubscription202(SsEmailPrefs.EmailSubscription emailSubscription202) {
        this.emailSubscription202 = emailSubscription202;
    }

    public SsEmailPrefs.EmailSubscription getEmailSubscription257() {
        return emailSubscription257;
    }

    public void setEmailSubscription257(SsEmailPrefs.EmailSubscription emailSubscription257) {
        this.emailSubscription257 = emailSubscription257;
    }

    public EmailSubscription getSs_promotional() {
        return ss_promotional;
    }

    public void setSs_promotional(EmailSubscription ss_promotional) {
        this.ss_promotional = ss_promotional;
    }

    /**
     * One subscription entry. Being a static nested class with a default constructor, Gson can
     * create it directly.
     */
    public static class EmailSubscription {
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Primitive, so an entry whose JSON lacks "subscribed" reads as false rather than null.
         */
        @SerializedName("subscribed")
        @Expose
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
