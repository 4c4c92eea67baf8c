/*
 * Plain bean of admin-level settings that Gson fills from JSON and writes back under the field
 * names themselves. Every field is a boxed type or a String, so a key missing from the JSON leaves
 * its field null rather than false or 0. Setters can clear a value again by passing null.
 * SettingsRequestBody carries this same type as its admin section, so values read here can be
 * edited and sent back.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class AdminSettingsResponse {

    private String krSerial;
    /**
     * The Boolean flags from here to pinResetable are three-state: true, false, or null when
     * unset; unboxing a null one into a boolean throws NullPointerException.
     */
    private Boolean powerOnSettling;
    private Boolean autoRearm;
    private Boolean swingerShutdown;
    private Boolean resetExitDelay;
    private Boolean errorReports;
    private Boolean activityReports;
    private Boolean monitoring;
    private Boolean pinResetable;
    /**
     * The Integer values from here on carry no units in this class; null means the key was
     * missing.
     */
    private Integer autoTest;
    private Integer alarmCancelTime;
    /**
     * Server and phone entries come in numbered pairs, each a separate nullable string.
     */
    private String server1;
    private String server2;
    private String phone1;
    private String phone2;
    private String newAccount;
    private Integer rfTimeout;
    private Integer resendDelay;
    private Integer syncDuration;
    private Boolean forceSettingsToKr;

    @Override
    public String toString() {
        return "AdminSettingsResponse{" +
                "krSerial='" + getKrSerial() + '\'' +
                ", powerOnSettling=" + getPowerOnSettling() +
                ", autoRearm=" + getAutoRearm() +
                ", swingerShutdown=" + getSwingerShutdown() +
                ", resetExitDelay=" + getResetExitDelay() +
                ", errorReports=" + getErrorReports() +
                ", activityReports=" + getActivityReports() +
                ", monitoring=" + getMonitoring() +
                ", pinResetable=" + getPinResetable() +
                ", autoTest=" + getAutoTest() +
                ", alarmCancelTime=" + getAlarmCancelTime() +
                ", server1='" + getServer1() + '\'' +
                ", server2='" + getServer2() + '\'' +
                ", phone1='" + getPhone1() + '\'' +
                ", phone2='" + getPhone2() + '\'' +
                ", newAccount='" + getNewAccount() + '\'' +
                ", rfTimeout=" + getRfTimeout() +
                ", resendDelay=" + getResendDelay() +
                ", syncDuration=" + getSyncDuration() +
                ", forceSettingsToKr=" + getForceSettingsToKr() +
                '}';
    }

    /**
     * Getters return the stored value unchanged, including null, with no defaulting.
     */
    public String getKrSerial() {
        return krSerial;
    }

    /**
     * Setters store the value as given without validation; passing null marks the setting as unset
     * again.
     */
    public void setKrSerial(String krSerial) {
        this.krSerial = krSerial;
    }

    public Boolean getPowerOnSettling() {
        return powerOnSettling;
    }

    public void setPowerOnSettling(Boolean powerOnSettling) {
        this.powerOnSettling = powerOnSettling;
    }

    public Boolean getAutoRearm() {
        return autoRearm;
    }

    public void setAutoRearm(Boolean autoRearm) {
        this.autoRearm = autoRearm;
    }

    public Boolean getSwingerShutdown() {
        return swingerShutdown;
    }

    public void setSwingerShutdown(Boolean swingerShutdown) {
        this.swingerShutdown = swingerShutdown;
    }

    public Boolean getResetExitDelay() {
        return resetExitDelay;
    }

    public void setResetExitDelay(Boolean resetExitDelay) {
        this.resetExitDelay = resetExitDelay;
    }

    public Boolean getErrorReports() {
        return errorReports;
    }

    public void setErrorReports(Boolean errorReports) {
        this.errorReports = errorReports;
    }

    public Boolean getActivityReports() {
        return activityReports;
    }

    public void setActivityReports(Boolean activityReports) {
        this.activityReports = activityReports;
    }

    /**
     * A null here is not the same as false, so check for null before unboxing.
     */
    public Boolean getMonitoring() {
        return monitoring;
    }

    public void setMonitoring(Boolean monitoring) {
        this.monitoring = monitoring;
    }

    public Boolean getPinResetable() {
        return pinResetable;
    }

    public void setPinResetable(Boolean pinResetable) {
        this.pinResetable = pinResetable;
    }

    /**
     * Returns the boxed value, so comparing two results with == compares references for values
     * outside the Integer cache.
     */
    public Integer getAutoTest() {
        return autoTest;
    }

    public void setAutoTest(Integer autoTest) {
        this.autoTest = autoTest;
    }

    public Integer getAlarmCancelTime() {
        return alarmCancelTime;
    }

    public void setAlarmCancelTime(Integer alarmCancelTime) {
        this.alarmCancelTime = alarmCancelTime;
    }

    public String getServer1() {
        return server1;
    }

    public void setServer1(String server1) {
        this.server1 = server1;
    }

    public String getServer2() {
        return server2;
    }

    public void setServer2(String server2) {
        this.server2 = server2;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getNewAccount() {
        return newAccount;
    }

    public void setNewAccount(String newAccount) {
        this.newAccount = newAccount;
    }

    public Integer getRfTimeout() {
        return rfTimeout;
    }

    public void setRfTimeout(Integer rfTimeout) {
        this.rfTimeout = rfTimeout;
    }

    public Integer getResendDelay() {
        return resendDelay;
    }

    public void setResendDelay(Integer resendDelay) {
        this.resendDelay = resendDelay;
    }

    public Integer getSyncDuration() {
        return syncDuration;
    }

    public void setSyncDuration(Integer syncDuration) {
        this.syncDuration = syncDuration;
    }

    /**
     * Like the other flags, returns null when the key was absent from the JSON.
     */
    public Boolean getForceSettingsToKr() {
        return forceSettingsToKr;
    }

    /**
     * Accepts null, which clears the flag.
     */
    public void setForceSettingsToKr(Boolean forceSettingsToKr) {
        this.forceSettingsToKr = forceSettingsToKr;
    }
}
