/*
 * Read-only contract for an address: two street lines, a location name, city, state and zip.
 */
package com.normetra.mobile.models;

public interface Address {
    public String getStreet1();

    public String getStreet2();

    public String getAddressLocationName();

    public String getCity();

    public String getState();

    public String getZip();
}
