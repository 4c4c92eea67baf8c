/*
 * Lets a zone record stand in wherever a County is expected by returning its zoneName as the
 * county name, which is null when unset.
 */
package com.normetra.mobile.network.yodaservice.common;

public class Zone implements County {

    private int zoneId;
    private String zoneName;
    private String zoneCode;
    private int zoneCountryId;

    @Override
    public String getCountyName() {
        return this.zoneName;
    }
}
