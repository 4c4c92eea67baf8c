/*
 * Parsed alert recipient lists, where the JSON alertsUsers object holds separate sms and email
 * maps keyed by recipient id. getAlertsUserIds merges the keys of both maps. getAlertsUserBundle
 * pairs the two entries for one id, and either entry may be missing. Both inner classes are
 * non-static, so each instance is tied to an enclosing AlertsUsers.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AlertsUsers {
    @SerializedName("alertsUsers")
    private AlertsUserContent mAlertsUserContent;

    /**
     * Holds the raw sms and email maps; the same recipient id may appear in one map or in both.
     */
    public class AlertsUserContent {
        @SerializedName("sms")
        private Map<String, SmsAlertsUser> smsAlertsUsers;
        @SerializedName("email")
        private Map<String, EmailAlertsUser> emailAlertsUsers;

        public Map<String, SmsAlertsUser> getSmsAlertsUsers() {
            return smsAlertsUsers;
        }

        public Map<String, EmailAlertsUser> getEmailAlertsUsers() {
            return emailAlertsUsers;
        }

        @Override
        public String toString() {
            return "AlertsUserContent{" +
                    "smsAlertsUsers=" + smsAlertsUsers +
                    ", emailAlertsUsers=" + emailAlertsUsers +
                    '}';
        }

        public AlertsUserContent(Map<String, SmsAlertsUser> smsAlertsUsers, Map<String, EmailAlertsUser> emailAlertsUsers) {
            this.smsAlertsUsers = smsAlertsUsers;
            this.emailAlertsUsers = emailAlertsUsers;
        }
    }

    /**
     * Get instance of AlertsUserContent
     */
    public AlertsUserContent getAlertsUserContent() {
        return mAlertsUserContent;
    }

    /**
     * Set AlertsUserContent instance
     */
    public void setAlertsUserContent(AlertsUserContent alertsUserContent) {
        this.mAlertsUserContent = alertsUserContent;
    }

    /**
     * Get a Set of all the unique ids of AlertsUsers
     * @return Set of alertUserIds
     */
    public Set<String> getAlertsUserIds() {
        // Union of both key sets: an id found in both maps appears once. Expects the content and
        // both maps to be non-null; a null one makes this throw NullPointerException.
        Set<String> keys = new HashSet<>();
        keys.addAll(mAlertsUserContent.getSmsAlertsUsers().keySet());
        keys.addAll(mAlertsUserContent.getEmailAlertsUsers().keySet());
        return keys;
    }

    /**
     * Get AlertsUserBundle instance associated with the given alertsUserId
     */
    public AlertsUserBundle getAlertsUserBundle(String alertsUserId) {
        // Map.get returns null for an absent id, so a recipient with only email settings gets a
        // bundle whose SMS part is null, and an unknown id gets a bundle with both parts null.
        return new AlertsUserBundle(mAlertsUserContent.getSmsAlertsUsers().get(alertsUserId), mAlertsUserContent.getEmailAlertsUsers().get(alertsUserId));
    }

    @Override
    public String toString() {
        return "AlertsUsers{" +
                mAlertsUserContent +
                '}';
    }

    /**
     * Joins one recipient's SMS and email settings so callers can read a single name.
     */
    public class AlertsUserBundle {
        private SmsAlertsUser mSmsAlertsUser;
        private EmailAlertsUser mEmailAlertsUser;

        public AlertsUserBundle(SmsAlertsUser smsAlertsUser, EmailAlertsUser emailAlertsUser) {
            this.mSmsAlertsUser = smsAlertsUser;
            this.mEmailAlertsUser = emailAlertsUser;
        }

        /**
         * Prefers the SMS name, falls back to the email name, and returns an empty string when
         * neither part exists.
         */
        public String getName() {
            if (mSmsAlertsUser != null) {
                return mSmsAlertsUser.getName();
            } else if (mEmailAlertsUser != null) {
                return mEmailAlertsUser.getName();
            } else {
                return "";
            }
        }

        public SmsAlertsUser getSmsAlertsUser() {
            return mSmsAlertsUser;
        }

        public EmailAlertsUser getEmailAlertsUser() {
            return mEmailAlertsUser;
        }

        @Override
        public String toString() {
            return "AlertsUserBundle{" +
                    "mSmsAlertsUser=" + mSmsAlertsUser +
                    ", mEmailAlertsUser=" + mEmailAlertsUser +
                    "}";
        }
    }
}
