/*
 * Account status as four values mapped by Gson: a base-station flag, an active flag, a Monitoring
 * value and an InactiveReason. The class defines value equality over exactly these four fields and
 * a matching hash. This makes two statuses built from the same data interchangeable in sets, maps
 * or change checks.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.InactiveReason;
import com.normetra.mobile.network.yodaservice.enums.Monitoring;

public class Sstatus {


    @SerializedName("hasBaseStation")
    @Expose
    private boolean hasBaseStation;

    /**
     * The field is named isActive, so the Java-side accessor pair is isActive()/setActive(); the
     * JSON key stays "isActive".
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    @SerializedName("monitoring")
    @Expose
    private Monitoring monitoring;

    @SerializedName("inactiveReason")
    @Expose
    private InactiveReason inactiveReason;

    public Sstatus(boolean hasBaseStation, boolean isActive, Monitoring monitoring, InactiveReason inactiveReason) {
        this.hasBaseStation = hasBaseStation;
        this.isActive = isActive;
        this.monitoring = monitoring;
        this.inactiveReason = inactiveReason;
    }

    /**
     * checks if has a base station
     */
    public boolean hasBaseStation() {
        return hasBaseStation;
    }

    public void setHasBaseStation(boolean hasBaseStation) {
        this.hasBaseStation = hasBaseStation;
    }

    /**
     * checks if the status is active or not
     */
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
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Sstatus sstatus = (Sstatus) o;

        if (hasBaseStation != sstatus.hasBaseStation) return false;
        if (isActive != sstatus.isActive) return false;
        if (monitoring != sstatus.monitoring) return false;
        if (inactiveReason != sstatus.inactiveReason) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (hasBaseStation ? 1 : 0);
        result = 31 * result + (isActive ? 1 : 0);
        result = 31 * result + (monitoring != null ? monitoring.hashCode() : 0);
        result = 31 * result + (inactiveReason != null ? inactiveReason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Sstatus{" +
                "hasBaseStation=" + hasBaseStation +
                ", isActive=" + isActive +
                ", monitoring=" + monitoring +
                ", inactiveReason=" + inactiveReason +
                '}';
    }
}
