/*
 * Holds four status values read from JSON under the annotated keys: whether a base station exists,
 * whether it is active, a monitoring value and an inactive reason. The constructor sets all four
 * together, and each can then be changed on its own. equals and hashCode both cover all four, so
 * two instances with the same values behave as the same key in hash-based collections.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.InactiveReason;
import com.normetra.mobile.models.enums.Monitoring;

public class Sstatus {

    @Expose
    @SerializedName("hasBaseStation")
    private boolean hasBaseStation;

    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("monitoring")
    private Monitoring monitoring;

    @Expose
    @SerializedName("inactiveReason")
    private InactiveReason inactiveReason;

    public Sstatus(boolean hasBaseStation, boolean isActive, Monitoring monitoring, InactiveReason inactiveReason) {
        this.hasBaseStation = hasBaseStation;
        this.isActive = isActive;
        this.monitoring = monitoring;
        this.inactiveReason = inactiveReason;
    }

    public boolean hasBaseStation() {
        return hasBaseStation;
    }

    public void setHasBaseStation(boolean hasBaseStation) {
        this.hasBaseStation = hasBaseStation;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public Monitoring getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(Monitoring monitoring) {
        this.monitoring = monitoring;
    }

    public InactiveReason getInactiveReason() {
        return inactiveReason;
    }

    public void setInactiveReason(InactiveReason inactiveReason) {
        this.inactiveReason = inactiveReason;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass comparison means an instance of a subclass never equals an Sstatus, unlike
        // an instanceof check.
        if (obj == null || getClass() != obj.getClass()) return false;
        Sstatus sstatus = (Sstatus) obj;
        if (hasBaseStation != sstatus.hasBaseStation) {
            return false;
        }
        if (isActive != sstatus.isActive) {
            return false;
        }
        // Enum values are compared by identity, which also treats two nulls as equal.
        if (monitoring != sstatus.monitoring) {
            return false;
        }
        return inactiveReason == sstatus.inactiveReason;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same four fields equals uses, with false and null counting
        // as 0. For example, true, false, null, null gives ((1*31+0)*31+0)*31+0 = 29791.
        int result = (hasBaseStation ? 1 : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + (monitoring != null ? monitoring.hashCode() : 0);
        result = 31 * result + (inactiveReason != null ? inactiveReason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Sstatus{"
                + "hasBaseStation=" + hasBaseStation
                + ", isActive=" + isActive
                + ", monitoring=" + monitoring
                + ", inactiveReason=" + inactiveReason
                + '}';
    }
}
