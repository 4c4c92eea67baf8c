/*
 * Models a subscription's location: Gson fills it through the no-argument constructor, and screens
 * change it through the setters. The copy constructor makes a working copy whose contacts are
 * rebuilt one by one, while the system object is shared with the source. equals and hashCode cover
 * every field, contacts and system included, so an edited copy compares unequal to its source once
 * any field differs. Contact lists are never handed out as null: the getters replace a null list
 * with an empty one, and the empty-contact lookups search those lists for the first blank slot.
 */
package com.normetra.mobile.network.yodaservice.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.responses.MetaData;
import com.normetra.mobile.network.yodaservice.enums.ResidenceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The location of a subscription as Yoda returns it: address, household details, contacts and
 * the system installed there.
 */
public class SsLocation extends MetaData implements Address {
    @Expose
    @SerializedName("account")
    private String account;

    @Expose
    @SerializedName("locationName")
    private String locationName;

    @Expose
    @SerializedName("street1")
    private String street1;

    @Expose
    @SerializedName("street2")
    private String street2;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("county")
    private String county;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("zip")
    private String zip;

    @Expose
    @SerializedName("residenceType")
    private ResidenceType residenceType;

    /**
     * Stays 0 when the JSON leaves the count out, since Gson only writes the fields it finds.
     */
    @Expose
    @SerializedName("numAdults")
    private int numAdults;

    @Expose
    @SerializedName("numChildren")
    private int numChildren;

    @Expose
    @SerializedName("notes")
    private String notes;

    @Expose
    @SerializedName("safeWord")
    private String safeWord;

    /**
     * Stays false when the JSON has no copsOptIn value.
     */
    @Expose
    @SerializedName("copsOptIn")
    private boolean copsOptIn;

    @Expose
    @SerializedName("lStatus")
    private int lStatus;

    /**
     * Starts as an empty list, but a JSON null sets it to null, which is why the getters check
     * again.
     */
    @Expose
    @SerializedName("primaryContacts")
    private List<SsContact> primaryContacts = new ArrayList<>();

    @Expose
    @SerializedName("secondaryContacts")
    private List<SsContact> secondaryContacts = new ArrayList<>();

    @Expose
    @SerializedName("system")
    private SsSystem system;

    /**
     * Gson calls this constructor, so the field initializers run and both contact lists begin
     * empty before Gson fills in what the JSON holds.
     */
    public SsLocation() {
    }

    /**
     * Copies the fields and the contacts, so edits to the copy leave the other location as it was;
     * the system is shared.
     */
    public SsLocation(SsLocation other) {
        // With a null source the new location keeps every default: null strings, zero counts,
        // false, and the two empty contact lists from the field initializers.
        if (other == null) return;
        this.account = other.account;
        this.locationName = other.locationName;
        this.street1 = other.street1;
        this.street2 = other.street2;
        this.city = other.city;
        this.county = other.county;
        this.state = other.state;
        this.zip = other.zip;
        this.residenceType = other.residenceType;
        this.numAdults = other.numAdults;
        this.numChildren = other.numChildren;
        this.notes = other.notes;
        this.safeWord = other.safeWord;
        this.copsOptIn = other.copsOptIn;
        this.lStatus = other.lStatus;
        // copyContacts always returns a fresh list, so a null list in the source becomes an empty
        // list in the copy.
        this.primaryContacts = copyContacts(other.primaryContacts);
        this.secondaryContacts = copyContacts(other.secondaryContacts);
        this.system = other.system;
    }

    private static List<SsContact> copyContacts(List<SsContact> contacts) {
        List<SsContact> copy = new ArrayList<>();
        if (contacts != null) {
            for (SsContact contact : contacts) {
                // A null entry stays null, so the copy keeps the source's size and order; for
                // example [a, null] becomes [copy of a, null].
                copy.add(contact == null ? null : new SsContact(contact));
            }
        }
        return copy;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    @Override
    public String getAddressLocationName() {
        return locationName;
    }

    /** The location name, or the first street line when the name is blank. */
    public String getLocationNameOrStreet1() {
        // TextUtils.isEmpty is true only for null or an empty string, so a name of "  " is
        // returned as it is. With both a null name and a null street1, the result is an empty
        // string.
        return TextUtils.isEmpty(locationName) ? getBlankOrStreet1() : locationName;
    }

    private String getBlankOrStreet1() {
        return street1 == null ? "" : street1;
    }

    public String getBlankOrStreet2() {
        return street2 == null ? "" : street2;
    }

    @Override
    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    @Override
    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    @Override
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public ResidenceType getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(ResidenceType residenceType) {
        this.residenceType = residenceType;
    }

    public int getNumAdults() {
        return numAdults;
    }

    public void setNumAdults(int numAdults) {
        this.numAdults = numAdults;
    }

    public int getNumChildren() {
        return numChildren;
    }

    public void setNumChildren(int numChildren) {
        this.numChildren = numChildren;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSafeWord() {
        // Never returns null, so a MonitoredLocationRequest built from this location sends an
        // empty string rather than null for the safe word.
        return safeWord == null ? "" : safeWord;
    }

    public void setSafeWord(String safeWord) {
        this.safeWord = safeWord;
    }

    public boolean getCopsOptIn() {
        return copsOptIn;
    }

    public void setCopsOptIn(boolean copsOptIn) {
        this.copsOptIn = copsOptIn;
    }

    /** The location's status at the dispatcher; negative when police dispatch is missing. */
    public int getLStatus() {
        return lStatus;
    }

    public List<SsContact> getPrimaryContacts() {
        // Writes the empty list back into the field, so the list returned is the one this location
        // holds and adding to it changes the location.
        if (primaryContacts == null) primaryContacts = new ArrayList<>();
        return primaryContacts;
    }

    public List<SsContact> getSecondaryContacts() {
        if (secondaryContacts == null) secondaryContacts = new ArrayList<>();
        return secondaryContacts;
    }

    /** The first primary contact slot that holds neither name nor phone, or null when all are filled. */
    public SsContact getEmptyPrimaryContact() {
        return firstEmpty(getPrimaryContacts());
    }

    /** The first secondary contact slot that holds neither name nor phone, or null when all are filled. */
    public SsContact getEmptySecondaryContact() {
        return firstEmpty(getSecondaryContacts());
    }

    private static SsContact firstEmpty(List<SsContact> contacts) {
        for (SsContact contact : contacts) {
            // Null entries are skipped, and a contact counts as empty when SsContact.isEmpty says
            // so. The contact itself is returned, so filling it in edits this location's list.
            if (contact != null && contact.isEmpty()) return contact;
        }
        return null;
    }

    public SsSystem getSystem() {
        return system;
    }

    public void setSystem(SsSystem system) {
        this.system = system;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SsLocation)) return false;
        SsLocation that = (SsLocation) o;
        // Primitives and the enum are compared with ==, the rest with Objects.equals, where two
        // nulls match. The contact lists must hold equal contacts in the same order, and the
        // systems must be equal by SsSystem.equals.
        return numAdults == that.numAdults
                && numChildren == that.numChildren
                && copsOptIn == that.copsOptIn
                && lStatus == that.lStatus
                && Objects.equals(account, that.account)
                && Objects.equals(locationName, that.locationName)
                && Objects.equals(street1, that.street1)
                && Objects.equals(street2, that.street2)
                && Objects.equals(city, that.city)
                && Objects.equals(county, that.county)
                && Objects.equals(state, that.state)
                && Objects.equals(zip, that.zip)
                && residenceType == that.residenceType
                && Objects.equals(notes, that.notes)
                && Objects.equals(safeWord, that.safeWord)
                && Objects.equals(primaryContacts, that.primaryContacts)
                && Objects.equals(secondaryContacts, that.secondaryContacts)
                && Objects.equals(system, that.system);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields that equals compares, so equal locations hash alike.
        // Every field but lStatus can change through setters or list edits, so a location used as
        // a hash set entry or map key must not change while stored.
        return Objects.hash(account, locationName, street1, street2, city, county, state, zip,
                residenceType, numAdults, numChildren, notes, safeWord, copsOptIn, lStatus,
                primaryContacts, secondaryContacts, system);
    }
}
