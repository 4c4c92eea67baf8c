/*
 * Holds a monitored street address and serves it through the Address interface. It can start empty
 * and be filled by setters, be built from all fields at once, or copy each value from an
 * SsLocation. The interface getters delegate to the class's own getters, two of which are private,
 * so outside code reads the location name and zip only through the interface names.
 */
package com.normetra.mobile.models;

import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.models.enums.ResidenceType;

public class MonitoredAddress implements Address {

    private String locationName;

    private String streetLine1, streetLine2;

    private String zipCode;

    private String county;

    private String city;

    private String state;

    private ResidenceType residenceType;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public MonitoredAddress() {}

    public MonitoredAddress(String locationName, String streetLine1, String streetLine2,
    String zipCode, String county, String city, String state, ResidenceType residenceType) {
        this.locationName = locationName;
        this.streetLine1 = streetLine1;
        this.streetLine2 = streetLine2;
        this.zipCode = zipCode;
        this.county = county;
        this.city = city;
        this.state = state;
        this.residenceType = residenceType;
    }

    /**
     * Copies the values once, so later changes made to the location do not reach this address; a
     * null location throws NullPointerException.
     */
    public MonitoredAddress(SsLocation location) {
        this.locationName = location.getLocationName();
        this.streetLine1 = location.getStreet1();
        this.streetLine2 = location.getStreet2();
        this.zipCode = location.getZip();
        this.county = location.getCounty();
        this.city = location.getCity();
        this.state = location.getState();
        this.residenceType = location.getResidenceType();
    }

    /**
     * Kept private; callers read this value through getAddressLocationName.
     */
    private String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getStreetLine1() {
        return streetLine1;
    }

    public void setStreetLine1(String streetLine1) {
        this.streetLine1 = streetLine1;
    }

    public String getStreetLine2() {
        return streetLine2;
    }

    public void setStreetLine2(String streetLine2) {
        this.streetLine2 = streetLine2;
    }

    /**
     * Kept private; callers read this value through getZip.
     */
    private String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public String getAddressLocationName() {
        // Maps the interface's location-name accessor onto the locationName field.
        return getLocationName();
    }

    @Override
    public String getStreet1() {
        return getStreetLine1();
    }

    @Override
    public String getStreet2() {
        return getStreetLine2();
    }

    @Override
    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public String getZip() {
        // Maps the interface's zip accessor onto the zipCode field.
        return getZipCode();
    }

    public void setState(String state) {
        this.state = state;
    }

    public ResidenceType getResidenceType() {
        return this.residenceType;
    }

    public void setResidenceType(ResidenceType residenceType) {
        this.residenceType = residenceType;
    }

    @Override
    public String toString() {
        // Prints every field, including residenceType and county, which the Address getters shown
        // here do not cover; missing values print as null.
        return "MonitoredAddress{" +
                "locationName='" + locationName + '\'' +
                ", streetLine1='" + streetLine1 + '\'' +
                ", streetLine2='" + streetLine2 + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", county='" + county + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", residenceType=" + residenceType +
                '}';
    }
}
