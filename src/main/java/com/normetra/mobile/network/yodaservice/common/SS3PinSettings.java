/*
 * Converts a PinGroup into master, duress and user PIN entries and back. The constructor stores
 * the four custom (name, pin) pairs as user entries in slot order, and toPinGroup reads them back
 * by index 0 to 3, so a users list with fewer than four entries throws IndexOutOfBoundsException
 * there. On the way back, user slots without a pin become null pairs, and a missing master or
 * duress entry becomes an empty string.
 */
package com.normetra.mobile.network.yodaservice.common;

import kotlin.Pair;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SS3PinSettings {
    private SS3Pin master;
    private SS3Pin duress;
    private List<SS3Pin> users;

    /**
     * User entries get no id, and the master and duress entries keep only their pin.
     */
    public SS3PinSettings(PinGroup pinGroup) {
        List<SS3Pin> users = new ArrayList<>();
        users.add(new SS3Pin(pinGroup.getCustomPin1().getFirst(), pinGroup.getCustomPin1().getSecond(), null));
        users.add(new SS3Pin(pinGroup.getCustomPin2().getFirst(), pinGroup.getCustomPin2().getSecond(), null));
        users.add(new SS3Pin(pinGroup.getCustomPin3().getFirst(), pinGroup.getCustomPin3().getSecond(), null));
        users.add(new SS3Pin(pinGroup.getCustomPin4().getFirst(), pinGroup.getCustomPin4().getSecond(), null));
        this.master = new SS3Pin(pinGroup.getMasterPin());
        this.duress = new SS3Pin(pinGroup.getDuressPin());
        this.users = users;
    }

    /**
     * A missing master entry gives an empty string, but a present entry whose pin is null still
     * gives null; getDuress behaves the same way.
     */
    private String getMaster() {
        return this.master != null ? this.master.getPin() : "";
    }

    private String getDuress() {
        return this.duress != null ? this.duress.getPin() : "";
    }

    public PinGroup toPinGroup() {
        Pair<String, String> customPin1 = toPair(users.get(0));
        Pair<String, String> customPin2 = toPair(users.get(1));
        Pair<String, String> customPin3 = toPair(users.get(2));
        Pair<String, String> customPin4 = toPair(users.get(3));

        return new PinGroup(
                this.getMaster(),
                customPin1,
                customPin2,
                customPin3,
                customPin4,
                this.getDuress(),
                0L);
    }

    /**
     * An entry with an empty pin string becomes a pair of nulls, so a cleared slot reads as unset.
     * A null pin string does the same.
     */
    private Pair<String, String> toPair(SS3Pin pin) {
        return (pin != null && pin.pin != null && !pin.pin.equals("")) ? new Pair<>(pin.name, pin.pin) : new Pair<>(null, null);
    }

    /**
     * One PIN slot; Gson reads the id from the JSON key "_id" and reads name and pin from their
     * field names.
     */
    private static class SS3Pin {
        String name;
        String pin;

        @SerializedName("_id")
        String id;

        SS3Pin(String name, String pin, String id) {
            this.name = name;
            this.pin = pin;
            this.id = id;
        }

        private SS3Pin(String pin) {
            this.id = null;
            this.name = null;
            this.pin = pin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
