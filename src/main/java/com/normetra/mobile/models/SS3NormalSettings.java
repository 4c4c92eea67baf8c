/*
 * Mutable holder for SS3 user settings plus the constants that bound their valid values. Every
 * field is a boxed type, so null means a value was not supplied. The copy constructor, equals and
 * hashCode each walk the same fifteen fields, so a new field must be added to all three or copies
 * and comparisons will ignore it. The setters store any value without checking it against these
 * constants.
 */
package com.normetra.mobile.models;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Stores SS3 normal settings.
 */
public class SS3NormalSettings {
	/**
	 * Null here is distinct from false or 0 and survives copying; in equals two nulls compare
	 * equal through Objects.equals.
	 */
	private Boolean light;
	private Integer doorChime;
	private Integer voicePrompts;
	private Integer alarmVolume;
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
	 * The SSID and password count in equals and hashCode, so two objects differing only in
	 * password are unequal.
	 */
	private String wifiSSID;
	private String wifiPassword;

	//Valid values for volume-related settings.
	public static final List<Integer> ALARM_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);
	public static final List<Integer> DOOR_CHIME_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);
	public static final List<Integer> VOICE_PROMPT_VOLUME_VALUES = Arrays.asList(0, 1, 2, 3);

	/**
	 * Later bounds are built from earlier constants: the home entry range copies this 0 to 255,
	 * and this maximum also becomes the away exit and away entry maximum, so raising it to 300
	 * raises all four maxima.
	 */
	public static final Integer SS3_EXIT_DELAY_HOME_MINIMUM = 0;
	public static final Integer SS3_EXIT_DELAY_HOME_MAXIMUM = 255;

	public static final Integer SS3_ENTRY_DELAY_HOME_MINIMUM = SS3_EXIT_DELAY_HOME_MINIMUM;
	public static final Integer SS3_ENTRY_DELAY_HOME_MAXIMUM = SS3_EXIT_DELAY_HOME_MAXIMUM;

	/**
	 * Away exit delay runs from 45 up to the shared 255.
	 */
	public static final Integer SS3_EXIT_DELAY_AWAY_MINIMUM = 45;
	public static final Integer SS3_EXIT_DELAY_AWAY_MAXIMUM = SS3_ENTRY_DELAY_HOME_MAXIMUM;

	/**
	 * Away entry delay runs from 30 to 255, and its minimum of 30 is also the alarm duration
	 * minimum.
	 */
	public static final Integer SS3_ENTRY_DELAY_AWAY_MINIMUM = 30;
	public static final Integer SS3_ENTRY_DELAY_AWAY_MAXIMUM = SS3_EXIT_DELAY_AWAY_MAXIMUM;

	public static final Integer SS3_ALARM_DURATION_MINIMUM = SS3_ENTRY_DELAY_AWAY_MINIMUM;
	/**
	 * Alarm duration is the only bound with its own maximum, giving a range of 30 to 480.
	 */
	public static final Integer SS3_ALARM_DURATION_MAXIMUM = 480;

	//=======================================================================
	//region Constructor
	//=======================================================================

	/**
	 * No-parameters constructor.
	 */
	public SS3NormalSettings() {
	}

	/**
	 * Creates an SS3NormalSettings object that is a duplicate of another.
	 * @param other  The object from which to initialize
	 */
	public SS3NormalSettings(SS3NormalSettings other) {
		// Copies field by field; sharing the references is enough because Integer, Boolean and
		// String are immutable. A null other throws NullPointerException.
		light = other.light;
		doorChime = other.doorChime;
		voicePrompts = other.voicePrompts;
		alarmVolume = other.alarmVolume;
		exitDelayHome = other.exitDelayHome;
		exitDelayHome2 = other.exitDelayHome2;
		exitDelayAway = other.exitDelayAway;
		exitDelayAway2 = other.exitDelayAway2;
		entryDelayHome = other.entryDelayHome;
		entryDelayHome2 = other.entryDelayHome2;
		entryDelayAway = other.entryDelayAway;
		entryDelayAway2 = other.entryDelayAway2;
		alarmDuration = other.alarmDuration;
		wifiSSID = other.wifiSSID;
		wifiPassword = other.wifiPassword;
	}

	//endregion Constructor

	//=======================================================================
	//region Getters and setters
	//=======================================================================

	public Boolean getLight() {
		return light;
	}

	/**
	 * Like every setter here, this stores the value as given, null included.
	 */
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

	//endregion Getters and setters

	//=======================================================================
	//region equals and hashCode
	//=======================================================================

	@Override
	public boolean equals( Object other) {
		// The same instance is equal without comparing fields.
		if (this == other) {
			return true;
		}
		// instanceof also rejects null and accepts subclasses.
		if (!(other instanceof SS3NormalSettings)) {
			return false;
		}
		SS3NormalSettings otherSs3Settings = (SS3NormalSettings) other;
		// The negated conjunction followed by ? false : true reduces to the conjunction itself:
		// true only when all fifteen fields match, with two nulls counting as a match. For
		// example, objects differing only in alarmVolume 2 versus 3 return false.
		return (!(Objects.equals(getLight(), otherSs3Settings.getLight())
			&& Objects.equals(getDoorChime(), otherSs3Settings.getDoorChime())
			&& Objects.equals(getVoicePrompts(), otherSs3Settings.getVoicePrompts())
			&& Objects.equals(getAlarmVolume(), otherSs3Settings.getAlarmVolume())
			&& Objects.equals(getExitDelayHome(), otherSs3Settings.getExitDelayHome())
			&& Objects.equals(getExitDelayHome2(), otherSs3Settings.getExitDelayHome2())
			&& Objects.equals(getExitDelayAway(), otherSs3Settings.getExitDelayAway())
			&& Objects.equals(getExitDelayAway2(), otherSs3Settings.getExitDelayAway2())
			&& Objects.equals(getEntryDelayHome(), otherSs3Settings.getEntryDelayHome())
			&& Objects.equals(getEntryDelayHome2(), otherSs3Settings.getEntryDelayHome2())
			&& Objects.equals(getEntryDelayAway(), otherSs3Settings.getEntryDelayAway())
			&& Objects.equals(getEntryDelayAway2(), otherSs3Settings.getEntryDelayAway2())
			&& Objects.equals(getAlarmDuration(), otherSs3Settings.getAlarmDuration())
			&& Objects.equals(getWifiSSID(), otherSs3Settings.getWifiSSID())
			&& Objects.equals(getWifiPassword(), otherSs3Settings.getWifiPassword()))
		) ? false : true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal objects always get equal hash codes.
		return Objects.hash(
			getLight(), getDoorChime(), getVoicePrompts(),
			getAlarmVolume(), getExitDelayHome(), getExitDelayHome2(),
			getExitDelayAway(), getExitDelayAway2(), getEntryDelayHome(),
			getEntryDelayHome2(), getEntryDelayAway(), getEntryDelayAway2(),
			getAlarmDuration(), getWifiSSID(), getWifiPassword());
	}

	//endregion equals and hashCode

}
