/*
 * Payload for creating or updating an alert recipient, with Gson writing the account user id, name
 * and optional SMS and email settings under their JSON keys. equals and hashCode cover the same
 * four fields, null-safely, so equal posts hash alike; comparing the nested settings relies on
 * their own equals and hashCode. Setters allow the payload to be edited after construction.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AlertsUserPost {
    @SerializedName("accountUserId")
    private String accountUserId;
    @SerializedName("name")
    private String name;
    @SerializedName("sms")
    private SmsAlertsUser smsAlertsUser;
    @SerializedName("email")
    private EmailAlertsUser emailAlertsUser;

    public AlertsUserPost(String accountUserId, String name, SmsAlertsUser smsAlertsUser, EmailAlertsUser emailAlertsUser) {
        this.accountUserId = accountUserId;
        this.name = name;
        this.smsAlertsUser = smsAlertsUser;
        this.emailAlertsUser = emailAlertsUser;
    }

    @Override
    public String toString() {
        return "AlertsUserPost{" +
                "accountUserId='" + accountUserId + '\'' +
                ", name='" + name + '\'' +
                ", smsAlertsUser=" + smsAlertsUser +
                ", emailAlertsUser=" + emailAlertsUser +
                '}';
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SmsAlertsUser getSmsAlertsUser() {
        return smsAlertsUser;
    }

    public void setSmsAlertsUser(SmsAlertsUser smsAlertsUser) {
        this.smsAlertsUser = smsAlertsUser;
    }

    public EmailAlertsUser getEmailAlertsUser() {
        return emailAlertsUser;
    }

    public void setEmailAlertsUser(EmailAlertsUser emailAlertsUser) {
        this.emailAlertsUser = emailAlertsUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlertsUserPost that = (AlertsUserPost) o;
        // Compares through the getters, with Objects.equals treating two nulls as equal; the SMS
        // and email parts are checked in the reverse of their declaration order, which does not
        // change the result.
        return Objects.equals(getAccountUserId(), that.getAccountUserId()) &&
                Objects.equals(getName(), that.getName()) &&
                Objects.equals(getEmailAlertsUser(), that.getEmailAlertsUser()) &&
                Objects.equals(getSmsAlertsUser(), that.getSmsAlertsUser());
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, so a post with every field null hashes to 0, in line with
        // equals treating nulls as equal.
        int result = accountUserId != null ? accountUserId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (smsAlertsUser != null ? smsAlertsUser.hashCode() : 0);
        result = 31 * result + (emailAlertsUser != null ? emailAlertsUser.hashCode() : 0);
        return result;
    }
}
