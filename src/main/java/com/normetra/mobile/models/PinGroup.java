/*
 * Holds a panel's PIN set: a master PIN, a duress PIN, four custom PINs stored as (name, code)
 * pairs and an update timestamp. Gson reads and writes it through PinGroupAdapter. The uniqueness
 * checks gather all six codes into an indexed list and test one code against the other five.
 * equals and hashCode ignore the timestamp, so two groups with the same PINs compare equal
 * whatever their update time.
 */
package com.normetra.mobile.models;

import androidx.core.util.Pair;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.models.network.typeadapters.PinGroupAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonAdapter(PinGroupAdapter.class)
public class PinGroup {

    String masterPin;

    /**
     * In each pair, first is the PIN's name and second is its code, as the two-string setters and
     * isUniqueOrEmpty show.
     */
    Pair<String, String> customPin1;
    Pair<String, String> customPin2;
    Pair<String, String> customPin3;
    Pair<String, String> customPin4;

    String duressPin;

    /**
     * Treated as seconds, since getLastUpdatedInMilliseconds multiplies it by 1000.
     */
    Long lastUpdated;

    public PinGroup(String masterPin, Pair<String, String> customPin1, Pair<String, String> customPin2, Pair<String, String> customPin3, Pair<String, String> customPin4, String duressPin, Long lastUpdated) {
        this.masterPin = masterPin;
        this.customPin1 = customPin1;
        this.customPin2 = customPin2;
        this.customPin3 = customPin3;
        this.customPin4 = customPin4;
        this.duressPin = duressPin;
        this.lastUpdated = lastUpdated;
    }

    public void setMasterPin(String masterPin) {
        this.masterPin = masterPin;
    }

    public void setCustomPin1(Pair<String, String> customPin1) {
        this.customPin1 = customPin1;
    }

    public void setCustomPin2(Pair<String, String> customPin2) {
        this.customPin2 = customPin2;
    }

    public void setCustomPin3(Pair<String, String> customPin3) {
        this.customPin3 = customPin3;
    }

    public void setCustomPin4(Pair<String, String> customPin4) {
        this.customPin4 = customPin4;
    }

    public void setCustomPin1(String customPinName, String customPin) {
        // Wraps the name and code into a new pair and replaces whatever pair was there.
        this.customPin1 = new Pair<>(customPinName, customPin);
    }

    public void setCustomPin2(String customPinName, String customPin) {
        this.customPin2 = new Pair<>(customPinName, customPin);
    }

    public void setCustomPin3(String customPinName, String customPin) {
        this.customPin3 = new Pair<>(customPinName, customPin);
    }

    public void setCustomPin4(String customPinName, String customPin) {
        this.customPin4 = new Pair<>(customPinName, customPin);
    }

    public void setDuressPin(String duressPin) {
        this.duressPin = duressPin;
    }

    public String getMasterPin() {
        return masterPin;
    }

    public String getDuressPin() {
        return duressPin;
    }

    public List<Pair<String, String>> getCustomPins() {
        // Returns a new list in slot order 1 to 4 that may contain null entries; changing it does
        // not change the fields.
        final List<Pair<String, String>> customPins = new ArrayList<>();
        customPins.add(customPin1);
        customPins.add(customPin2);
        customPins.add(customPin3);
        customPins.add(customPin4);
        return customPins;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public Long getLastUpdatedInMilliseconds() {
        // Converts seconds to milliseconds, so 1700 gives 1700000; a null value throws on
        // unboxing.
        return lastUpdated * 1000L;
    }

    /**
     * lastUpdated is left out of equals and hashCode.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PinGroup pinGroup = (PinGroup) o;

        // Each check treats two nulls as equal and a null against a value as different.
        if (masterPin != null ? !masterPin.equals(pinGroup.masterPin) : pinGroup.masterPin != null)
            return false;
        if (customPin1 != null ? !customPin1.equals(pinGroup.customPin1) : pinGroup.customPin1 != null)
            return false;
        if (customPin2 != null ? !customPin2.equals(pinGroup.customPin2) : pinGroup.customPin2 != null)
            return false;
        if (customPin3 != null ? !customPin3.equals(pinGroup.customPin3) : pinGroup.customPin3 != null)
            return false;
        if (customPin4 != null ? !customPin4.equals(pinGroup.customPin4) : pinGroup.customPin4 != null)
            return false;
        return duressPin != null ? duressPin.equals(pinGroup.duressPin) : pinGroup.duressPin == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, leaving out lastUpdated.
        return Objects.hash(masterPin, customPin1, customPin2, customPin3, customPin4, duressPin);
    }

    public boolean isMasterUnique() {
        // Index 0 is the master PIN in the list built by isUniqueOrEmpty; indexes 1 to 5 are the
        // duress PIN and then custom PINs 1 to 4.
        return isUniqueOrEmpty(0);
    }

    public boolean isDuressUnique() {
        return isUniqueOrEmpty(1);
    }

    public boolean isCustom1Unique() {
        return isUniqueOrEmpty(2);
    }

    public boolean isCustom2Unique() {
        return isUniqueOrEmpty(3);
    }

    public boolean isCustom3Unique() {
        return isUniqueOrEmpty(4);
    }

    public boolean isCustom4Unique() {
        return isUniqueOrEmpty(5);
    }

    private boolean isUniqueOrEmpty(int index) {
        // Builds six codes in the order master, duress, then custom 1 to 4; every custom pair must
        // be non-null, or reading its second element throws.
        final List<String> allCodes = new ArrayList<>();
        allCodes.add(masterPin);
        allCodes.add(duressPin);
        for (Pair<String, String> pair : getCustomPins()) {
            allCodes.add(pair.second);
        }
        String codeToCheck = allCodes.get(index);
        // Removes by position only, so another slot holding the same code stays in the list and is
        // still found.
        allCodes.remove(index);

        // A null or empty code counts as unique, so several blank slots never clash with each
        // other.
        if (codeToCheck == null || codeToCheck.isEmpty()) {
            return true;
        }

        for (String code : allCodes) {
            // With a master of "1111" and a custom 2 code of "1111", both isMasterUnique and
            // isCustom2Unique return false.
            if (codeToCheck.equals(code)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        // Includes lastUpdated, unlike equals and hashCode.
        return "PinGroup{" +
                "masterPin='" + masterPin + '\'' +
                ", customPin1=" + customPin1 +
                ", customPin2=" + customPin2 +
                ", customPin3=" + customPin3 +
                ", customPin4=" + customPin4 +
                ", duressPin='" + duressPin + '\'' +
                ", lastUpdated=" + lastUpdated +
                '}';
    }
}
