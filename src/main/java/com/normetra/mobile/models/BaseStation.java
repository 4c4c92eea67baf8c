/*
 * Base station record with a serial, version and purchase date. The version and date use wrapper
 * types, so null means not set. The constructors set only the serial, or the serial and version,
 * and the purchase date can only be set through its setter.
 */
package com.normetra.mobile.models;

public class BaseStation {
    private String baseSerial;
    private Integer baseVersion;
    private Long datePurchased;

    public BaseStation() { }

    public BaseStation(String baseSerial, Integer baseVersion) {
        this.baseSerial = baseSerial;
        this.baseVersion = baseVersion;
    }

    public BaseStation(String baseSerial) {
        this.baseSerial = baseSerial;
    }

    public String getBaseSerial() {
        return baseSerial;
    }

    public void setBaseSerial(String baseSerial) {
        this.baseSerial = baseSerial;
    }

    public Integer getBaseVersion() {
        return baseVersion;
    }

    public void setBaseVersion(Integer baseVersion) {
        this.baseVersion = baseVersion;
    }

    public Long getDatePurchased() {
        return datePurchased;
    }

    public void setDatePurchased(Long datePurchased) {
        this.datePurchased = datePurchased;
    }

    @Override
    public String toString() {
        return "BaseStation{" +
                "baseSerial='" + baseSerial + '\'' +
                ", baseVersion=" + baseVersion +
                ", datePurchased=" + datePurchased +
                '}';
    }
}
