/*
 * Holds a set of PINs: a master PIN, a duress PIN and a list of user PIN slots. It converts that
 * set to and from PinGroup. The PinGroup constructor fills exactly four user slots numbered 1 to
 * 4, and toPinGroup reads slots 0 to 3 back, so both directions keep the same slot order. Each
 * slot is an inner SS3Pin holding a name, a pin and an id mapped to the JSON key "_id". Building a
 * numbered slot reads string resources through App's context.
 */
package com.normetra.mobile.models;

import android.content.res.Resources;

import androidx.core.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

import java.util.ArrayList;
import java.util.List;

public class SS3PinSettings
{
    private SS3Pin master;

    private SS3Pin duress;

    private List<SS3Pin> users;

    public SS3PinSettings(String master, String duress, List<SS3Pin> users)
    {
        this.master = new SS3Pin(master);
        this.duress = new SS3Pin(duress);
        // The list is assigned as given, not copied, so later changes the caller makes to it show
        // up here.
        this.users = users;
    }

    public SS3PinSettings(PinGroup pinGroup) {

        List<SS3PinSettings.SS3Pin> users = new ArrayList<>();

        // Each PinGroup pair is read as (name, pin): first becomes the slot name and second the
        // PIN. The slot number only picks the digit used in a default name.
        users.add(new SS3Pin(pinGroup.customPin1.first, pinGroup.customPin1.second, null, 1));
        users.add(new SS3Pin(pinGroup.customPin2.first, pinGroup.customPin2.second, null, 2));
        users.add(new SS3Pin(pinGroup.customPin3.first, pinGroup.customPin3.second, null, 3));
        users.add(new SS3Pin(pinGroup.customPin4.first, pinGroup.customPin4.second, null, 4));

        master = new SS3PinSettings.SS3Pin(pinGroup.getMasterPin());
        duress = new SS3PinSettings.SS3Pin(pinGroup.getDuressPin());
        this.users = users;
    }

    /**
     * Returns "" when master is null, but a present master whose pin is null still returns null.
     */
    private String getMaster()
    {
        return this.master != null ? this.master.getPin() : "";
    }

    private String getDuress()
    {
        return this.duress != null ? this.duress.getPin() : "";
    }

    public List<SS3Pin> getUsers()
    {
        return users;
    }

    public void setUsers(List<SS3Pin> users)
    {
        this.users = users;
    }

    /**
     * Handle null cases:
     * <p>
     * Returns an instance of {@link PinGroup} class with null values
     * <p>
     *
     */
    public PinGroup toPinGroup(){

        // Needs at least four entries in users; entries after the fourth are ignored, and a
        // shorter list makes get throw IndexOutOfBoundsException.
        Pair<String, String> customPin1 = toPair(users.get(0));
        Pair<String, String> customPin2 = toPair(users.get(1));
        Pair<String, String> customPin3 = toPair(users.get(2));
        Pair<String, String> customPin4 = toPair(users.get(3));

        return new PinGroup(
                getMaster(),
                customPin1,
                customPin2,
                customPin3,
                customPin4,
                getDuress(),
                0L);
    }

    /**
     * A slot maps to (name, pin) only when its PIN is non-null and non-empty; a null slot or a
     * blank PIN becomes (null, null), dropping any name. Example: name "Door", pin "" gives (null,
     * null).
     */
    private Pair<String, String> toPair(SS3Pin ss3Pin) {

        return ss3Pin != null ? ss3Pin.pin != null && !ss3Pin.pin.isEmpty() ? new Pair<>(ss3Pin.name, ss3Pin.pin) : new Pair<>(null, null) : new Pair<>(null,null);
    }

    private class SS3Pin
    {
        String name;
        String pin;

        @SerializedName("_id")
        String id;

        /**
         * Used for master and duress, which carry only a PIN, so name and id stay null.
         */
        private SS3Pin(String pin)
        {
            this.id = null;
            this.name = null;
            this.pin = pin;
        }

        public SS3Pin(String name, String pin, String id, int number) {

            // Resources come from App's context, so this constructor needs that context to be
            // available when a slot is built.
            Resources resources = App.getContext().getResources();

            String digit;

            // Slot numbers 1 to 4 pick a digit string resource; any other number leaves the digit
            // empty.
            switch (number)
            {
                case 1:
                    digit = resources.getString(R.string.digit_1);
                    break;
                case 2:
                    digit = resources.getString(R.string.digit_2);
                    break;
                case 3:
                    digit = resources.getString(R.string.digit_3);
                    break;
                case 4:
                    digit = resources.getString(R.string.digit_4);
                    break;
                default:
                    digit = "";
            }

            // A default name replaces the given one only when the PIN is non-empty and the name is
            // the empty string; a null name stays null. Example: number 3, pin "4321", name ""
            // gives ss3_custom_pin_default_name formatted with the digit_3 resource.
            this.name = (pin != null && !pin.isEmpty() && name != null && name.isEmpty()) ? resources.getString(R.string.ss3_custom_pin_default_name, digit) : name;
            this.pin = pin;
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getPin()
        {
            return pin;
        }

        public void setPin(String pin)
        {
            this.pin = pin;
        }

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }
    }
}
