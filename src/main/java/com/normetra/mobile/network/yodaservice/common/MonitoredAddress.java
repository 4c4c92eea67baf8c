/*
 * Mutable address holder that implements Address by routing the interface getters to its own
 * fields, and also carries a county and a residence type that Address does not expose. Location
 * name and zip have private getters, so outside code reads them only through
 * getAddressLocationName and getZip. The five-argument constructor leaves location name, second
 * street line and residence type null. toString prints every field, nulls included.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.normetra.mobile.network.yodaservice.enums.ResidenceType;

public class MonitoredAddress implements Address {

    private String locationName;
    private String streetLine1;
    private String streetLine2;
    private String zipCode;
    private String county;
    private String city;
    private String state;
    private ResidenceType residenceType;

    public MonitoredAddress() {
    }

    public MonitoredAddress(String locationName,
                            String streetLine1,
                            String streetLine2,
                            String zipCode,
                            String county,
                            String city,
                            String state,
                            ResidenceType residenceType) {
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
     * The argument order differs from the field order, with city first and zip last. Because all
     * five parameters are strings, swapped arguments still compile without any warning. This
     * constructor leaves locationName, streetLine2 and residenceType null.
     */
    public MonitoredAddress(String city,
                            String streetLine1,
                            String county,
                            String state,
                            String zipCode) {
        this.streetLine1 = streetLine1;
        this.zipCode = zipCode;
        this.county = county;
        this.city = city;
        this.state = state;
    }


    /**
     * Private, so code outside this class reads the location name through getAddressLocationName,
     * which delegates here.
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
     * Private, so code outside this class reads the zip through getZip, which delegates here.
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

    public String getAddressLocationName() {
        return getLocationName();
    }

    public String getStreet1() {
        return getStreetLine1();
    }

    public String getStreet2() {
        return getStreetLine2();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return getZipCode();
    }

    public void setState(String state) {
        this.state = state;
    }

    public ResidenceType getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(ResidenceType residenceType) {
        this.residenceType = residenceType;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, and residenceType is printed
        // without surrounding quotes.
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
