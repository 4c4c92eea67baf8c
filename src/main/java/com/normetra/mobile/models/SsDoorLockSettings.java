/*
 * Holds a door lock's settings: a last-updated string and five integer values, with getters,
 * setters and a copy constructor.
 */
package com.normetra.mobile.models;

public class SsDoorLockSettings {
    /**
     * Read and written through getLastUpdatedSettings and setLastUpdatedSettings, not through a
     * getLastUpdated pair.
     */
    private String lastUpdated;
    private int autoLock;
    private int home;
    private int away;
    private int awayToOff;
    private int homeToOff;

    public String getLastUpdatedSettings() {
        return lastUpdated;
    }

    public void setLastUpdatedSettings(String lastUpdatedSettings) {
        this.lastUpdated = lastUpdatedSettings;
    }

    public int getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(int autoLock) {
        this.autoLock = autoLock;
    }

    public int gethome() {
        return home;
    }


    /**
     * Copies each field from src through its getters, so a null src throws NullPointerException.
     * Because this is the only constructor declared, the class has no no-argument constructor.
     */
    public SsDoorLockSettings(SsDoorLockSettings src){
        this.lastUpdated = src.getLastUpdatedSettings();
        this.autoLock = src.getAutoLock();
        this.home = src.gethome();
        this.away = src.getaway();
        this.awayToOff = src.getAwayToOff();
        this.homeToOff = src.gethomeToOff();
    }
    public void sethome(int home) {
        this.home = home;
    }

    public int getaway() {
        return away;
    }

    public void setaway(int away) {
        this.away = away;
    }

    public int getAwayToOff() {
        return awayToOff;
    }

    public void setAwayToOff(int awayToOff) {
        this.awayToOff = awayToOff;
    }

    public int gethomeToOff() {
        return homeToOff;
    }

    public void sethomeToOff(int homeToOff) {
        this.homeToOff = homeToOff;
    }
}
