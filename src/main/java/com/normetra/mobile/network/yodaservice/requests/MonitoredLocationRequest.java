/*
 * Takes a snapshot of an SsLocation's editable fields at construction, for use as a request body.
 * Each field is final and read once through the location's getters, so later edits to the location
 * don't reach the request. lStatus is left out as well as the system. The contact lists are new
 * lists but hold the same SsContact objects.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.normetra.mobile.network.yodaservice.common.SsContact;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.enums.ResidenceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitored location sent to activate a subscription: the address, household and contacts of
 * the location, under the same JSON names that Yoda returns them with. The system is not sent.
 */
public class MonitoredLocationRequest {

    private final String account;
    private final String locationName;
    private final String street1;
    private final String street2;
    private final String city;
    private final String county;
    private final String state;
    private final String zip;
    private final ResidenceType residenceType;
    private final int numAdults;
    private final int numChildren;
    private final String notes;
    private final String safeWord;
    private final boolean copsOptIn;
    private final List<SsContact> primaryContacts;
    private final List<SsContact> secondaryContacts;

    public MonitoredLocationRequest(SsLocation location) {
        this.account = location.getAccount();
        this.locationName = location.getLocationName();
        this.street1 = location.getStreet1();
        this.street2 = location.getStreet2();
        this.city = location.getCity();
        this.county = location.getCounty();
        this.state = location.getState();
        this.zip = location.getZip();
        this.residenceType = location.getResidenceType();
        this.numAdults = location.getNumAdults();
        this.numChildren = location.getNumChildren();
        this.notes = location.getNotes();
        // getSafeWord turns a null safe word into an empty string, so this field is never null.
        this.safeWord = location.getSafeWord();
        this.copsOptIn = location.getCopsOptIn();
        // getPrimaryContacts never returns null, so this copy can't fail on a missing list. The
        // new list doesn't follow later adds or removals on the location.
        this.primaryContacts = new ArrayList<>(location.getPrimaryContacts());
        this.secondaryContacts = new ArrayList<>(location.getSecondaryContacts());
    }
}
