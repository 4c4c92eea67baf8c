/*
 * Mutable holder for user-facing settings (light, three volumes, entry and exit delays, alarm
 * duration and Wi-Fi credentials), with public constants that list the allowed volume values and
 * the delay bounds. Setters store values as given and never check them against those constants, so
 * callers must validate using the lists and bounds. The copy constructor, equals and hashCode all
 * cover the same fifteen fields. A copy therefore compares equal to its source until either one
 * changes, which lets a copy serve as a snapshot to compare against after edits.
 */
package com.normetra.mobile.network.yodaservice.common;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SS3NormalSettings {

    /**
     * Boxed like every field in this class, so null means the setting was never set.
     */
    private Boolean light;

    /**
     * Door chime volume.
     */
    private Integer doorChime;

    /**
     * System voice volume.
     */
    private Integer voicePrompts;

    /**
     * Alarm siren volume level.
     */
    private Integer alarmVolume;


    /**
     * Each delay has a second field with the suffix 2 that is copied, compared and hashed
     * alongside the first. Nothing in this class ties the two values together.
     */
    private Integer exitDelayHome;
    private Integer exitDelayHome2;

    private Integer exitDelayAway;
    private Integer exitDelayAway2;

    private Integer entryDelayHome;
    private Integer entryDelayHome2;
    private Integer entryDelayAway;
    private Integer entryDelayAway2;

    private Integer alarmDuration;

    /**
     * The Wi-Fi credentials take part in equals, hashCode and the copy, so changing only the
     * password makes two settings objects unequal.
     */
    private String wifiSSID;
    private String wifiPassword;

    // Valid values for volume-related settings.
    public static final List<Integer> ALARM_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);
    /**
     * Arrays.asList returns a fixed-size list backed by an array, so add or remove throws
     * UnsupportedOperationException. set still works, though, and would change the shared list
     * that every caller sees.
     */
    public static final List<Integer> DOOR_CHIME_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);
    public static final List<Integer> VOICE_PROMPT_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);

    // Home delays share the range 0 to 255; away delays keep the 255 maximum with minimums of 45
    // (exit) and 30 (entry); alarm duration runs from 30 to 480.
    public static final Integer SS3_EXIT_DELAY_HOME_MINIMUM = 0;
    public static final Integer SS3_EXIT_DELAY_HOME_MAXIMUM = 255;
    /**
     * Each derived bound reuses an earlier constant rather than a new literal, so one change moves
     * the whole chain. Both away maxima trace back to the home maximum of 255, and the alarm
     * minimum traces back to the away entry minimum of 30. These are boxed Integers, so compare
     * them with equals or unbox them first: == compares references, and values such as 255 or 480
     * are outside the small range of cached Integers.
     */
    public static final Integer SS3_ENTRY_DELAY_HOME_MINIMUM = SS3_EXIT_DELAY_HOME_MINIMUM;
    public static final Integer SS3_ENTRY_DELAY_HOME_MAXIMUM = SS3_EXIT_DELAY_HOME_MAXIMUM;
    public static final Integer SS3_EXIT_DELAY_AWAY_MINIMUM = 45;
    public static final Integer SS3_EXIT_DELAY_AWAY_MAXIMUM = SS3_ENTRY_DELAY_HOME_MAXIMUM;
    public static final Integer SS3_ENTRY_DELAY_AWAY_MINIMUM = 30;
    public static final Integer SS3_ENTRY_DELAY_AWAY_MAXIMUM = SS3_EXIT_DELAY_AWAY_MAXIMUM;
    public static final Integer SS3_ALARM_DURATION_MINIMUM = SS3_ENTRY_DELAY_AWAY_MINIMUM;
    public static final Integer SS3_ALARM_DURATION_MAXIMUM = 480;

    /**
     * Leaves every field null, so a new instance equals any other freshly constructed instance.
     */
    public SS3NormalSettings(){}

    /**
     * Copies each field one by one. Every field is an Integer, Boolean or String, and all three
     * are immutable, so the copy shares no changeable state with its source. Passing null throws
     * NullPointerException on the first field read.
     */
    public SS3NormalSettings(SS3NormalSettings ss3Settings) {
        light = ss3Settings.light;
        doorChime = ss3Settings.doorChime;
        voicePrompts = ss3Settings.voicePrompts;
        alarmVolume = ss3Settings.alarmVolume;
        exitDelayHome = ss3Settings.exitDelayHome;
        exitDelayHome2 = ss3Settings.exitDelayHome2;
        exitDelayAway = ss3Settings.exitDelayAway;
        exitDelayAway2 = ss3Settings.exitDelayAway2;
        entryDelayHome = ss3Settings.entryDelayHome;
        entryDelayHome2 = ss3Settings.entryDelayHome2;
        entryDelayAway = ss3Settings.entryDelayAway;
        entryDelayAway2 = ss3Settings.entryDelayAway2;
        alarmDuration = ss3Settings.alarmDuration;
        wifiSSID = ss3Settings.wifiSSID;
        wifiPassword = ss3Settings.wifiPassword;
    }

    public Boolean getLight() {
        return light;
    }

    public void setLight(Boolean light) {
        this.light = light;
    }

    public Integer getDoorChime() {
        return doorChime;
    }

    public void setDoorChime(Integer doorChime) {
        this.doorChime = doorChime;
    }

    public Integer getVoicePrompts() {
        return voicePrompts;
    }

    public void setVoicePrompts(Integer voicePrompts) {
        this.voicePrompts = voicePrompts;
    }

    public Integer getAlarmVolume() {
        return alarmVolume;
    }

    public void setAlarmVolume(Integer alarmVolume) {
        this.alarmVolume = alarmVolume;
    }

    public Integer getExitDelayHome() {
        return exitDelayHome;
    }

    public void setExitDelayHome(Integer exitDelayHome) {
        this.exitDelayHome = exitDelayHome;
    }

    public Integer getExitDelayHome2() {
        return exitDelayHome2;
    }

    public void setExitDelayHome2(Integer exitDelayHome2) {
        this.exitDelayHome2 = exitDelayHome2;
    }

    public Integer getExitDelayAway() {
        return exitDelayAway;
    }

    public void setExitDelayAway(Integer exitDelayAway) {
        this.exitDelayAway = exitDelayAway;
    }

    public Integer getExitDelayAway2() {
        return exitDelayAway2;
    }

    public void setExitDelayAway2(Integer exitDelayAway2) {
        this.exitDelayAway2 = exitDelayAway2;
    }

    public Integer getEntryDelayHome() {
        return entryDelayHome;
    }

    public void setEntryDelayHome(Integer entryDelayHome) {
        this.entryDelayHome = entryDelayHome;
    }

    public Integer getEntryDelayHome2() {
        return entryDelayHome2;
    }

    public void setEntryDelayHome2(Integer entryDelayHome2) {
        this.entryDelayHome2 = entryDelayHome2;
    }

    public Integer getEntryDelayAway() {
        return entryDelayAway;
    }

    public void setEntryDelayAway(Integer entryDelayAway) {
        this.entryDelayAway = entryDelayAway;
    }

    public Integer getEntryDelayAway2() {
        return entryDelayAway2;
    }

    public void setEntryDelayAway2(Integer entryDelayAway2) {
        this.entryDelayAway2 = entryDelayAway2;
    }

    public Integer getAlarmDuration() {
        return alarmDuration;
    }

    public void setAlarmDuration(Integer alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than an exact class check, so an instance of a subclass can pass
        // this test.
        if (!(o instanceof SS3NormalSettings)) return false;
        SS3NormalSettings that = (SS3NormalSettings) o;
        // Objects.equals treats two nulls as equal, so fields left unset on both sides still
        // match.
        return Objects.equals(getLight(), that.getLight()) &&
                Objects.equals(getDoorChime(), that.getDoorChime()) &&
                Objects.equals(getVoicePrompts(), that.getVoicePrompts()) &&
                Objects.equals(getAlarmVolume(), that.getAlarmVolume()) &&
                Objects.equals(getExitDelayHome(), that.getExitDelayHome()) &&
                Objects.equals(getExitDelayHome2(), that.getExitDelayHome2()) &&
                Objects.equals(getExitDelayAway(), that.getExitDelayAway()) &&
                Objects.equals(getExitDelayAway2(), that.getExitDelayAway2()) &&
                Objects.equals(getEntryDelayHome(), that.getEntryDelayHome()) &&
                Objects.equals(getEntryDelayHome2(), that.getEntryDelayHome2()) &&
                Objects.equals(getEntryDelayAway(), that.getEntryDelayAway()) &&
                Objects.equals(getEntryDelayAway2(), that.getEntryDelayAway2()) &&
                Objects.equals(getAlarmDuration(), that.getAlarmDuration()) &&
                Objects.equals(getWifiSSID(), that.getWifiSSID()) &&
                Objects.equals(getWifiPassword(), that.getWifiPassword());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal settings get the same hash.
        // Changing a field after the object is placed in a hash-based collection changes its hash
        // there.
        return Objects.hash(getLight(), getDoorChime(), getVoicePrompts(), getAlarmVolume(), getExitDelayHome(), getExitDelayHome2(), getExitDelayAway(), getExitDelayAway2(), getEntryDelayHome(), getEntryDelayHome2(), getEntryDelayAway(), getEntryDelayAway2(), getAlarmDuration(), getWifiSSID(), getWifiPassword());
    }
}
