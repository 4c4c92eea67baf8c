/*
 * Read-only contract for a postal address with location name, two street lines, city, state and
 * zip.
 */
package com.normetra.mobile.network.yodaservice.common;

public interface Address {

    String getAddressLocationName();
    String getStreet1();
    String getStreet2();
    String getCity();
    String getState();
    String getZip();

}
