/*
 * Describes one e-mail alert recipient that Gson maps to the name, confirmed, email and types
 * keys. Each constructor fills only the fields it takes, so the others stay null, or false for
 * confirmed. equals and hashCode use all four fields and accept nulls, which keeps the two
 * consistent for use in hash-based collections.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class EmailAlertsUser {

    @SerializedName("name")
    private String name;

    @SerializedName("confirmed")
    private boolean confirmed;

    @SerializedName("email")
    private String email;

    @SerializedName("types")
    private AlertTypes types;


    /**
     * This is the only constructor that sets confirmed; the other two leave it false.
     */
    public EmailAlertsUser(boolean confirmed, String name, String email, AlertTypes types) {
        this.confirmed = confirmed;
        this.name = name;
        this.email = email;
        this.types = types;
    }

    public EmailAlertsUser(String name, String email, AlertTypes types) {
        this.name = name;
        this.email = email;
        this.types = types;
    }

    /**
     * Leaves name null and confirmed false until the setters change them.
     */
    public EmailAlertsUser(String email, AlertTypes types) {
        this.email = email;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public String getEmail() {
        return email;
    }

    public AlertTypes getTypes() {
        return types;
    }

    @Override
    public String toString() {
        // Prints null for types when it is null, as equals and hashCode also accept
        // null.
        return "EmailAlertsUser{" +
                "name='" + name + '\'' +
                ", confirmed=" + confirmed +
                ", email='" + email + '\'' +
                ", types=" + types +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTypes(AlertTypes types) {
        this.types = types;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;

        EmailAlertsUser that = (EmailAlertsUser) o;

        // Checks the primitive flag first because it is the cheapest comparison before the
        // null-safe object checks.
        if (confirmed != that.confirmed) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(email, that.email)) return false;
        return Objects.equals(types, that.types);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, counting null as 0 and combining with
        // 31, so equal users always get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (confirmed ? 1 : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (types != null ? types.hashCode() : 0);
        return result;
    }
}
