/*
 * Holds a sensor's configurable settings: an alarm value, per-mode values, instant trigger,
 * temperature limits, low-power and disarm switches, four volume settings and three int timers.
 * The constructor seeds defaults for the sensor type and leaves every other object field null, so
 * an instance carries only the fields its type was given. SS3Sensor creates it from its own type,
 * both at construction and lazily in getSetting. After that, values change through the setters or
 * deserialization.
 */
package com.normetra.mobile.models;

import com.normetra.mobile.models.enums.SS3SensorAlarmSetting;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.enums.VolumeSetting;

public class SS3SensorSetting
{
    private String lastUpdated;

    /**
     * The alarm and per-mode fields hold the int from an SS3SensorAlarmSetting constant's
     * getValue(), not the enum itself.
     */
    private Integer alarm;

    private Integer off;
    private Integer home;
    /**
     * home2 and away2 get no defaults in the constructor, so they stay null until set.
     */
    private Integer home2;
    private Integer away;
    private Integer away2;

    private Boolean instantTrigger;
    private Integer lowTemp;
    private Integer highTemp;

    private Boolean lowPowerMode;

    private Boolean disarmEnabled;

    private VolumeSetting entryBeeps;
    private VolumeSetting exitBeeps;
    private VolumeSetting doorChime;
    private VolumeSetting alarmVolume;

    /**
     * Unlike the other fields these are primitive ints, so they default to 0 and cannot be null.
     * Under Gson's default settings they are therefore always written, while null object fields
     * are omitted.
     */
    private int autoLock;
    private int awayToOff;
    private int homeToOff;

    /**
     * Package-private, so only code in this package (such as SS3Sensor) builds it. The switch keys
     * on type.ordinal(), so reordering or inserting SensorType constants changes which defaults
     * each type receives.
     */
    SS3SensorSetting(SensorType type)
    {
        // default settings chosen by the ordinal of the sensor type
        switch (type.ordinal())
        {
            // Cases 5, 6 and 4 all set alarm to PANIC_AUDIBLE; case 5 also turns lowPowerMode off
            // and case 6 enables disarm.
            case 5:
                this.alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                this.lowPowerMode = false;
                break;

            case 6:
                this.alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                this.disarmEnabled = true;
                break;

            case 4:
                this.alarm = SS3SensorAlarmSetting.PANIC_AUDIBLE.getValue();
                break;

            // Cases 1 and 3 get identical defaults: disabled when off, alarm in home and away, no
            // instant trigger. Case 2 differs only by leaving home disabled.
            case 1:
                this.off = SS3SensorAlarmSetting.DISABLED.getValue();
                this.home = SS3SensorAlarmSetting.ALARM.getValue();
                this.away = SS3SensorAlarmSetting.ALARM.getValue();
                this.instantTrigger = false;
                break;

            case 2:
                this.off = SS3SensorAlarmSetting.DISABLED.getValue();
                this.home = SS3SensorAlarmSetting.DISABLED.getValue();
                this.away = SS3SensorAlarmSetting.ALARM.getValue();
                this.instantTrigger = false;
                break;

            case 3:
                this.off = SS3SensorAlarmSetting.DISABLED.getValue();
                this.home = SS3SensorAlarmSetting.ALARM.getValue();
                this.away = SS3SensorAlarmSetting.ALARM.getValue();
                this.instantTrigger = false;
                break;

            // Sets the alarm along with lowTemp 41 and highTemp 95 as the defaults.
            case 7:
                this.alarm = SS3SensorAlarmSetting.ALARM.getValue();
                this.lowTemp = 41;
                this.highTemp = 95;
                break;

            case 10:
                this.alarm = SS3SensorAlarmSetting.ALARM.getValue();
                break;

            // Only this case sets the volume fields: MEDIUM entry beeps, OFF exit beeps and door
            // chime, and HIGH alarm volume.
            case 13:
                this.entryBeeps = VolumeSetting.MEDIUM;
                this.exitBeeps = VolumeSetting.OFF;
                this.doorChime = VolumeSetting.OFF;
                this.alarmVolume = VolumeSetting.HIGH;
                break;

            // Any other ordinal leaves every object field null and the int timers at 0.
            default:
                break;
        }
    }

    public Integer getAlarm()
    {
        return alarm;
    }

    public void setAlarm(Integer alarm)
    {
        this.alarm = alarm;
    }

    public Boolean getLowPowerMode()
    {
        return lowPowerMode;
    }

    public void setLowPowerMode(Boolean lowPowerMode)
    {
        this.lowPowerMode = lowPowerMode;
    }

    public Boolean getDisarmEnabled()
    {
        return disarmEnabled;
    }

    public void setDisarmEnabled(Boolean disarmEnabled)
    {
        this.disarmEnabled = disarmEnabled;
    }

    public VolumeSetting getEntryBeeps()
    {
        return entryBeeps;
    }

    public void setEntryBeeps(VolumeSetting entryBeeps)
    {
        this.entryBeeps = entryBeeps;
    }

    public VolumeSetting getExitBeeps()
    {
        return exitBeeps;
    }

    public void setExitBeeps(VolumeSetting exitBeeps)
    {
        this.exitBeeps = exitBeeps;
    }

    public VolumeSetting getDoorChime()
    {
        return doorChime;
    }

    public void setDoorChime(VolumeSetting doorChime)
    {
        this.doorChime = doorChime;
    }

    public VolumeSetting getAlarmVolume()
    {
        return alarmVolume;
    }

    public void setAlarmVolume(VolumeSetting alarmVolume)
    {
        this.alarmVolume = alarmVolume;
    }

    public Integer getOff()
    {
        return off;
    }

    public void setOff(Integer off)
    {
        this.off = off;
    }

    public Integer getHome()
    {
        return home;
    }

    public void setHome(Integer home)
    {
        this.home = home;
    }

    public Integer getHome2()
    {
        return home2;
    }

    public void setHome2(Integer home2)
    {
        this.home2 = home2;
    }

    public Integer getAway()
    {
        return away;
    }

    public void setAway(Integer away)
    {
        this.away = away;
    }

    public Integer getAway2()
    {
        return away2;
    }

    public void setAway2(Integer away2)
    {
        this.away2 = away2;
    }

    public Boolean getInstantTrigger()
    {
        return instantTrigger;
    }

    public void setInstantTrigger(Boolean instantTrigger)
    {
        this.instantTrigger = instantTrigger;
    }

    public Integer getLowTemp()
    {
        return lowTemp;
    }

    public void setLowTemp(Integer lowTemp)
    {
        this.lowTemp = lowTemp;
    }

    public Integer getHighTemp()
    {
        return highTemp;
    }

    public void setHighTemp(Integer highTemp)
    {
        this.highTemp = highTemp;
    }

    public String getLastUpdated()
    {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public int getAutoLock()
    {
        return autoLock;
    }

    public void setAutoLock(int autoLock)
    {
        this.autoLock = autoLock;
    }

    public int getAwayToOff()
    {
        return awayToOff;
    }

    public void setAwayToOff(int awayToOff)
    {
        this.awayToOff = awayToOff;
    }

    public int getHomeToOff()
    {
        return homeToOff;
    }

    public void setHomeToOff(int homeToOff)
    {
        this.homeToOff = homeToOff;
    }

    @Override
    public String toString() {
        // lastUpdated, autoLock, awayToOff and homeToOff are not printed.
        final StringBuilder sb = new StringBuilder("SS3SensorSetting{");
        sb.append("alarm=").append(alarm);
        sb.append(", lowPowerMode=").append(lowPowerMode);
        sb.append(", disarmEnabled=").append(disarmEnabled);
        sb.append(", entryBeeps=").append(entryBeeps);
        sb.append(", exitBeeps=").append(exitBeeps);
        sb.append(", doorChime=").append(doorChime);
        sb.append(", alarmVolume=").append(alarmVolume);
        sb.append(", off=").append(off);
        sb.append(", home=").append(home);
        sb.append(", home2=").append(home2);
        sb.append(", away=").append(away);
        sb.append(", away2=").append(away2);
        sb.append(", instantTrigger=").append(instantTrigger);
        sb.append(", lowTemp=").append(lowTemp);
        sb.append(", highTemp=").append(highTemp);
        sb.append('}');
        return sb.toString();
    }
}
