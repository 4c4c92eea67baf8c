/*
 * Carries the older per-plan feature set under the keys below: yes/no entitlements, a discount, an
 * allowed camera count and a storage period. The getters carry @Deprecated but the setters don't,
 * so reads compile with warnings and writes don't, and the class note points to SsSubscription's
 * subscription features instead. Only getStorageDays supplies a default. The other getters return
 * their stored values, and primitives read 0 or false when their keys are missing.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @deprecated Use {@link SsSubscription#getSubscriptionFeatures()} instead
 */
@Deprecated
public class SsFeatures extends MetaData {
    @SerializedName("careVisit")
    private boolean careVisit;

    @SerializedName("discount")
    private int discount;

    @SerializedName("dispatch")
    private boolean dispatch;

    @SerializedName("medical")
    private boolean medical;

    @SerializedName("proInstall")
    private boolean proInstall;

    @SerializedName("vipCS")
    private boolean vipCS;

    /**
     * Maps the cameras key and reads 0 when that key is absent.
     */
    @Expose
    @SerializedName("cameras")
    private int allowedCameraSubscriptions;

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
     * Boxed, unlike the other numbers, so a missing storageDays stays null and getStorageDays can
     * tell it apart from an explicit 0.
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

    @Deprecated
    public Integer getStorageDays() {
        // Falls back to 30 only when the key was absent. An explicit 0 from the payload is
        // returned as 0.
        return storageDays != null ? storageDays : 30;
    }

    public void setStorageDays(Integer storageDays) {
        this.storageDays = storageDays;
    }
}
