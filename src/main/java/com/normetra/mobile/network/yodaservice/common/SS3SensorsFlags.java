/*
 * Deprecated, serializable holder of three status flags for a sensor. Each getter turns the stored
 * Boolean into a primitive that is true only when the value is Boolean.TRUE.
 */
package com.normetra.mobile.network.yodaservice.common;

import java.io.Serializable;

@Deprecated
public class SS3SensorsFlags implements Serializable {

    private Boolean offline;
    private Boolean lowBattery;
    private Boolean swingerShutdown;

    /**
     * Null and FALSE both read as false, so a missing flag is treated as "not offline".
     */
    public boolean getOffline() {
        return Boolean.TRUE.equals(offline);
    }

    public boolean getLowBattery() {
        return Boolean.TRUE.equals(lowBattery);
    }

    /**
     * Constructor
     *
     * @param offline    whether the sensor is online or offline
     * @param lowBattery whether the sensor has a low battery
     */
    public SS3SensorsFlags(Boolean offline, Boolean lowBattery) {
        this.offline = offline;
        this.lowBattery = lowBattery;
    }

    /**
     * The constructor never assigns swingerShutdown, so on a constructed instance it stays null
     * and this returns false.
     */
    public boolean getSwingerShutdown() {
        return Boolean.TRUE.equals(swingerShutdown);
    }

    @Override
    public String toString() {
        return "{" +
                "offline=" + offline +
                ", lowBattery=" + lowBattery +
                ", swingerShutdown=" + swingerShutdown +
                "}";
    }
}
