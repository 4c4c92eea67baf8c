/*
 * Deprecated, serializable bag of per-sensor settings whose fields all start as null and are
 * filled in one of three ways: by the package-private type constructor, which applies defaults
 * picked by the SensorType ordinal; by the copy constructor; or by the setters on an empty
 * instance. Alarm-related fields hold the integer from SS3SensorAlarmSetting.getValue(), not the
 * enum itself. Most getters return the boxed value, so null means "not set". autoLock, awayToOff,
 * homeToOff and sensitivity are instead exposed as primitive ints that read 0 when unset.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.VolumeSetting;

import java.io.Serializable;

@Deprecated
public class SS3SensorSetting implements Serializable {

    private Integer alarm;
    private Boolean lowPowerMode;
    private Boolean disarmEnabled;
    private VolumeSetting entryBeeps;
    private VolumeSetting exitBeeps;
    private VolumeSetting doorChime;
    private VolumeSetting alarmVolume;
    /**
     * Per-mode alarm values for the off, home and away modes. Each type case either sets these or
     * sets alarm, never both, so callers should expect one group to stay null.
     */
    private Integer off;
    private Integer home;
    private Integer home2;
    private Integer away;
    private Integer away2;
    private Boolean instantTrigger;

    private Boolean announceName;
    private Integer lowTemp;
    private Integer highTemp;
    private String lastUpdated;

    /**
     * Backing fields for the int-returning accessors below; null until a setter runs.
     */
    private Integer autoLock;
    private Integer awayToOff;
    private Integer homeToOff;
    private Integer sensitivity;

    /**
     * Branches on type.ordinal() rather than the constant, so inserting or reordering SensorType
     * constants silently moves which defaults each type receives. A null type throws
     * NullPointerException. Any field a case doesn't touch stays null; for example, ordinal 8 sets
     * only alarm, lowTemp and highTemp.
     */
    SS3SensorSetting(final SensorType type) {
        // Defaults are chosen by the ordinal of the sensor type
        switch (type.ordinal()) {
            // Ordinals 6, 7 and 5 all get PANIC_AUDIBLE. They differ only in lowPowerMode=false
            // for 6 and disarmEnabled=true for 7.
            case 6:
                alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                lowPowerMode = false;
                break;
            case 7:
                alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                disarmEnabled = true;
                break;
            case 5:
                alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                break;
            // Ordinals 1 and 4 produce identical defaults: DISABLED when off, ALARM for home and
            // away, and instantTrigger false.
            case 1:
                off = SS3SensorAlarmSetting.DISABLED.getValue();
                home = SS3SensorAlarmSetting.ALARM.getValue();
                away = SS3SensorAlarmSetting.ALARM.getValue();
                instantTrigger = false;
                break;
            // Ordinals 2, 3 and 21 differ from ordinal 1 only in leaving home DISABLED, so they
            // alarm only in away.
            case 2:
            case 3:
            case 21:
                off = SS3SensorAlarmSetting.DISABLED.getValue();
                home = SS3SensorAlarmSetting.DISABLED.getValue();
                away = SS3SensorAlarmSetting.ALARM.getValue();
                instantTrigger = false;
                break;
            case 4:
                off = SS3SensorAlarmSetting.DISABLED.getValue();
                home = SS3SensorAlarmSetting.ALARM.getValue();
                away = SS3SensorAlarmSetting.ALARM.getValue();
                instantTrigger = false;
                break;
            // lowTemp and highTemp are plain integers set to 41 and 95; this class applies no unit
            // or range check to them.
            case 8:
                alarm = SS3SensorAlarmSetting.ALARM.getValue();
                lowTemp = 41;
                highTemp = 95;
                break;
            case 13:
                alarm = SS3SensorAlarmSetting.ALARM.getValue();
                break;
            // Ordinal 16 is the only case that sets the four VolumeSetting fields and leaves every
            // alarm field null.
            case 16:
                alarmVolume = VolumeSetting.HIGH;
                doorChime = VolumeSetting.OFF;
                entryBeeps = VolumeSetting.MEDIUM;
                exitBeeps = VolumeSetting.OFF;
                break;
            // Any other ordinal yields an instance identical to the no-arg constructor, with every
            // field null.
            default:
                break;
        }
    }

    /**
     * Field-by-field shallow copy of all 21 fields, so the copy's toString and getters match the
     * source's. Boxed numbers, Booleans and the String are immutable, so the two objects can then
     * be changed independently through the setters. A null argument throws NullPointerException.
     */
    public SS3SensorSetting(final SS3SensorSetting settings) {
        alarm = settings.alarm;
        lowPowerMode = settings.lowPowerMode;
        disarmEnabled = settings.disarmEnabled;
        entryBeeps = settings.entryBeeps;
        exitBeeps = settings.exitBeeps;
        doorChime = settings.doorChime;
        alarmVolume = settings.alarmVolume;
        off = settings.off;
        home = settings.home;
        home2 = settings.home2;
        away = settings.away;
        away2 = settings.away2;
        instantTrigger = settings.instantTrigger;
        announceName = settings.announceName;
        lowTemp = settings.lowTemp;
        highTemp = settings.highTemp;
        lastUpdated = settings.lastUpdated;
        autoLock = settings.autoLock;
        awayToOff = settings.awayToOff;
        homeToOff = settings.homeToOff;
        sensitivity = settings.sensitivity;
    }

    /**
     * Leaves every field null; callers then populate it through the setters.
     */
    public SS3SensorSetting() {
    }

    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(final Integer alarm) {
        this.alarm = alarm;
    }

    public Boolean getLowPowerMode() {
        return lowPowerMode;
    }

    public void setLowPowerMode(final Boolean lowPowerMode) {
        this.lowPowerMode = lowPowerMode;
    }

    public Boolean getDisarmEnabled() {
        return disarmEnabled;
    }

    public void setDisarmEnabled(final Boolean disarmEnabled) {
        this.disarmEnabled = disarmEnabled;
    }

    public VolumeSetting getEntryBeeps() {
        return entryBeeps;
    }

    public void setEntryBeeps(final VolumeSetting entryBeeps) {
        this.entryBeeps = entryBeeps;
    }

    public VolumeSetting getExitBeeps() {
        return exitBeeps;
    }

    public void setExitBeeps(final VolumeSetting exitBeeps) {
        this.exitBeeps = exitBeeps;
    }

    public VolumeSetting getDoorChime() {
        return doorChime;
    }

    public void setDoorChime(final VolumeSetting doorChime) {
        this.doorChime = doorChime;
    }

    public VolumeSetting getAlarmVolume() {
        return alarmVolume;
    }

    public void setAlarmVolume(final VolumeSetting alarmVolume) {
        this.alarmVolume = alarmVolume;
    }

    public Integer getOff() {
        return off;
    }

    public void setOff(final Integer off) {
        this.off = off;
    }

    public Integer getHome() {
        return home;
    }

    public void setHome(final Integer home) {
        this.home = home;
    }

    public Integer getHome2() {
        return home2;
    }

    public void setHome2(final Integer home2) {
        this.home2 = home2;
    }

    public Integer getAway() {
        return away;
    }

    public void setAway(final Integer away) {
        this.away = away;
    }

    public Integer getAway2() {
        return away2;
    }

    public void setAway2(final Integer away2) {
        this.away2 = away2;
    }

    public Boolean getInstantTrigger() {
        return instantTrigger;
    }

    public void setInstantTrigger(final Boolean instantTrigger) {
        this.instantTrigger = instantTrigger;
    }

    public Integer getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(final Integer lowTemp) {
        this.lowTemp = lowTemp;
    }

    public Integer getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(final Integer highTemp) {
        this.highTemp = highTemp;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(final String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * Maps an unset value to 0, so callers can't tell "never set" from an explicit 0. For example,
     * a fresh instance and one after setAutoLock(0) both return 0.
     */
    public int getAutoLock() {
        return autoLock != null ? autoLock : 0;
    }

    /**
     * Takes a primitive and autoboxes it, so once called the field can no longer return to null
     * through this API.
     */
    public void setAutoLock(int autoLock) {
        this.autoLock = autoLock;
    }

    public int getAwayToOff() {
        return awayToOff != null ? awayToOff : 0;
    }

    public void setAwayToOff(int awayToOff) {
        this.awayToOff = awayToOff;
    }

    public int getHomeToOff() {
        return homeToOff != null ? homeToOff : 0;
    }

    public void setHomeToOff(int homeToOff) {
        this.homeToOff = homeToOff;
    }

    /**
     * Reads the field named sensitivity; the accessor pair uses a different name from the field.
     */
    public int getMotionSensitivity() {
        return sensitivity != null ? sensitivity : 0;
    }

    public void setMotionSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    @Override
    public String toString() {
        // Prints sixteen of the fields; lastUpdated, autoLock, awayToOff, homeToOff and
        // sensitivity are not included in the output.
        return "SS3SensorSetting{" +
                "alarm=" + alarm +
                ", lowPowerMode=" + lowPowerMode +
                ", disarmEnabled=" + disarmEnabled +
                ", entryBeeps=" + entryBeeps +
                ", exitBeeps=" + exitBeeps +
                ", doorChime=" + doorChime +
                ", alarmVolume=" + alarmVolume +
                ", off=" + off +
                ", home=" + home +
                ", home2=" + home2 +
                ", away=" + away +
                ", away2=" + away2 +
                ", instantTrigger=" + instantTrigger +
                ", announceName=" + announceName +
                ", lowTemp=" + lowTemp +
                ", highTemp=" + highTemp +
                '}';
    }

    public Boolean getAnnounceName() {
        return announceName;
    }

    public void setAnnounceName(Boolean announceName) {
        this.announceName = announceName;
    }
}
