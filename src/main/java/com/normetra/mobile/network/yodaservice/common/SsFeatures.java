/*
 * Gson-mapped flags and limits describing which features a location's plan allows, extending
 * MetaData. The boolean and int fields are primitives and never read as null; storageDays is the
 * one boxed field, and its getter reports 30 when it is null. Every getter carries @Deprecated
 * while the setters do not, and the online flag has no accessor at all.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;

/**
 * Data class that is used to represent features that are allowed to the current SS Location
 */
@Deprecated
public class SsFeatures extends MetaData {
    @Expose
    @SerializedName("monitoring")
    private boolean monitoring = false;

    @Expose
    @SerializedName("alerts")
    private boolean alerts = false;

    @Expose
    @SerializedName("online")
    private boolean online = false;

    @Expose
    @SerializedName("hazard")
    private boolean hazard = false;

    @Expose
    @SerializedName("video")
    private boolean video = false;

    /**
     * Read from the JSON key "cameras", not from the field's own name.
     */
    @Expose
    @SerializedName("cameras")
    private int allowedCameraSubscriptions;

    @SerializedName("dispatch")
    private boolean dispatch;

    @SerializedName("proInstall")
    private boolean proInstall;

    /**
     * Plain int, so an absent discount reads as 0, with no way to tell it from an explicit zero,
     * unlike storageDays.
     */
    @SerializedName("discount")
    private int discount;

    @SerializedName("vipCS")
    private boolean vipCS;

    @SerializedName("medical")
    private boolean medical;

    @SerializedName("careVisit")
    private boolean careVisit;

    /**
     * Boxed so that an absent value stays distinguishable from an explicit zero.
     */
    @Expose
    @SerializedName("storageDays")
    private Integer storageDays;

    @Deprecated
    public boolean isMonitoring() {
        return monitoring;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    @Deprecated
    public boolean isAlerts() {
        return alerts;
    }

    public void setAlerts(boolean alerts) {
        this.alerts = alerts;
    }

    @Deprecated
    public boolean isHazard() {
        return hazard;
    }

    public void setHazard(boolean hazard) {
        this.hazard = hazard;
    }

    @Deprecated
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Deprecated
    public int getAllowedCameraSubscriptions() {
        return allowedCameraSubscriptions;
    }

    public void setAllowedCameraSubscriptions(int allowedCameraSubscriptions) {
        this.allowedCameraSubscriptions = allowedCameraSubscriptions;
    }

    @Deprecated
    public boolean isDispatch() {
        return dispatch;
    }

    public void setDispatch(boolean dispatch) {
        this.dispatch = dispatch;
    }

    @Deprecated
    public boolean isProInstall() {
        return proInstall;
    }

    public void setProInstall(boolean proInstall) {
        this.proInstall = proInstall;
    }

    @Deprecated
    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    @Deprecated
    public boolean isVipCS() {
        return vipCS;
    }

    public void setVipCS(boolean vipCS) {
        this.vipCS = vipCS;
    }

    @Deprecated
    public boolean isMedical() {
        return medical;
    }

    public void setMedical(boolean medical) {
        this.medical = medical;
    }

    @Deprecated
    public boolean isCareVisit() {
        return careVisit;
    }

    public void setCareVisit(boolean careVisit) {
        this.careVisit = careVisit;
    }

    /**
     * Example: no storageDays in the JSON, or null, reports 30; an explicit 0 reports 0, and 7
     * reports 7.
     */
    @Deprecated
    public Integer getStorageDays() {
        return storageDays != null ? storageDays : 30;
    }

    public void setStorageDays(Integer storageDays) {
        this.storageDays = storageDays;
    }
}
