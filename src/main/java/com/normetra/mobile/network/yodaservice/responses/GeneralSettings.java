/*
 * Holds the ten general alarm-system settings together with constants for allowed volume levels
 * and delay and duration bounds. The only constructor copies an existing instance, so the class
 * has no no-argument constructor. Values are changed through plain setters, and nothing in the
 * class checks them against the constants. equals and hashCode compare all ten fields through
 * their getters.
 */
package com.normetra.mobile.network.yodaservice.responses;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GeneralSettings {

    /**
     * Arrays.asList returns a fixed-size list: set replaces an element, but add or remove throws
     * UnsupportedOperationException. Alarm volume offers four ascending levels and system volume
     * three.
     */
    public static final List<Integer> ALARM_VOLUME_VALUES = Arrays.asList(0, 30, 65, 100);
    public static final List<Integer> SYSTEM_VOLUME_VALUES = Arrays.asList(20, 35, 60);

    /**
     * The bounds are Integer while alarmDuration is stored as Double, so a comparison against them
     * needs a numeric conversion on one side.
     */
    public static final Integer SS2_ALARM_DURATION_MINIMUM = 30;
    public static final Integer SS2_ALARM_DURATION_MAXIMUM = 1200;

    public static final Integer SS2_EXIT_DELAY_MINIMUM = 45;
    public static final Integer SS2_EXIT_DELAY_MAXIMUM = 120;

    public static final Integer SS2_ENTRY_DELAY_HOME_MINIMUM = 1;
    public static final Integer SS2_ENTRY_DELAY_HOME_MAXIMUM = 250;

    /**
     * Derived from other constants: the away entry delay runs from 30 (the alarm duration minimum)
     * to 250 (the home entry delay maximum). Changing either source constant moves this range too.
     */
    public static final Integer SS2_ENTRY_DELAY_AWAY_MINIMUM = SS2_ALARM_DURATION_MINIMUM;
    public static final Integer SS2_ENTRY_DELAY_AWAY_MAXIMUM = SS2_ENTRY_DELAY_HOME_MAXIMUM;

    private String dialingPrefix;
    private Boolean light;
    private Boolean doorChime;
    private Boolean voicePrompts;
    private Integer systemVolume;
    private Integer alarmVolume;
    private Integer exitDelay;
    private Integer entryDelayHome;
    private Integer entryDelayAway;
    private Double alarmDuration;

    // Copy constructor
    public GeneralSettings(GeneralSettings current) {
        this.dialingPrefix = current.dialingPrefix;
        this.light = current.light;
        this.doorChime = current.doorChime;
        this.voicePrompts = current.voicePrompts;
        this.systemVolume = current.systemVolume;
        this.alarmVolume = current.alarmVolume;
        this.exitDelay = current.exitDelay;
        this.entryDelayHome = current.entryDelayHome;
        this.entryDelayAway = current.entryDelayAway;
        this.alarmDuration = current.alarmDuration;
    }

    public String getDialingPrefix() { return dialingPrefix; }
    public Boolean getLight() { return light; }
    public Boolean getDoorChime() { return doorChime; }
    public Boolean getVoicePrompts() { return voicePrompts; }
    public Integer getSystemVolume() { return systemVolume; }
    public Integer getAlarmVolume() { return alarmVolume; }
    public Integer getExitDelay() { return exitDelay; }
    public Integer getEntryDelayHome() { return entryDelayHome; }
    public Integer getEntryDelayAway() { return entryDelayAway; }
    public Double getAlarmDuration() { return alarmDuration; }

    public void setDialingPrefix(String dialingPrefix) { this.dialingPrefix = dialingPrefix; }
    public void setLight(Boolean light) { this.light = light; }
    public void setDoorChime(Boolean doorChime) { this.doorChime = doorChime; }
    public void setVoicePrompts(Boolean voicePrompts) { this.voicePrompts = voicePrompts; }
    public void setSystemVolume(Integer systemVolume) { this.systemVolume = systemVolume; }
    public void setAlarmVolume(Integer alarmVolume) { this.alarmVolume = alarmVolume; }
    public void setExitDelay(Integer exitDelay) { this.exitDelay = exitDelay; }
    public void setEntryDelayHome(Integer entryDelayHome) { this.entryDelayHome = entryDelayHome; }
    public void setEntryDelayAway(Integer entryDelayAway) { this.entryDelayAway = entryDelayAway; }
    /**
     * Nothing checks these setters against the constants above, so out-of-range or null values are
     * stored as given.
     */
    public void setAlarmDuration(Double alarmDuration) { this.alarmDuration = alarmDuration; }

    @Override
    public String toString() {
        return "GeneralSettingsResponse{" +
                "dialingPrefix='" + getDialingPrefix() + '\'' +
                ", light=" + getLight() +
                ", doorChime=" + getDoorChime() +
                ", voicePrompts=" + getVoicePrompts() +
                ", systemVolume=" + getSystemVolume() +
                ", alarmVolume=" + getAlarmVolume() +
                ", exitDelay=" + getExitDelay() +
                ", entryDelayHome=" + getEntryDelayHome() +
                ", entryDelayAway=" + getEntryDelayAway() +
                ", alarmDuration=" + getAlarmDuration() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test lets a subclass instance equal a GeneralSettings with the same field
        // values.
        if (!(o instanceof GeneralSettings)) return false;
        GeneralSettings that = (GeneralSettings) o;
        // Each field is compared with Objects.equals, so null matches only null. alarmDuration
        // uses Double.equals, under which 0.0 and -0.0 differ and NaN equals NaN.
        return Objects.equals(getDialingPrefix(), that.getDialingPrefix()) &&
                Objects.equals(getLight(), that.getLight()) &&
                Objects.equals(getDoorChime(), that.getDoorChime()) &&
                Objects.equals(getVoicePrompts(), that.getVoicePrompts()) &&
                Objects.equals(getSystemVolume(), that.getSystemVolume()) &&
                Objects.equals(getAlarmVolume(), that.getAlarmVolume()) &&
                Objects.equals(getExitDelay(), that.getExitDelay()) &&
                Objects.equals(getEntryDelayHome(), that.getEntryDelayHome()) &&
                Objects.equals(getEntryDelayAway(), that.getEntryDelayAway()) &&
                Objects.equals(getAlarmDuration(), that.getAlarmDuration());
    }

    @Override
    public int hashCode() {
        // Hashes the same ten getter values that equals compares, keeping the two consistent.
        return Objects.hash(getDialingPrefix(), getLight(), getDoorChime(), getVoicePrompts(), getSystemVolume(), getAlarmVolume(), getExitDelay(), getEntryDelayHome(), getEntryDelayAway(), getAlarmDuration());
    }
}
