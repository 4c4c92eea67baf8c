/*
 * Holds the general alarm system settings: dialing prefix, light, door chime, voice prompts, the
 * two volumes, exit and entry delays and alarm duration. It also holds the fixed allowed volume
 * levels and the SS2 range limits. The only constructor copies another instance field by field. An
 * edited copy can then be checked against its source with equals, which, with hashCode, covers all
 * ten settings fields.
 */
package com.normetra.mobile.models.network.responses;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GeneralSettings {
	/**
	 * Allowed alarm volume levels, four steps from 0 to 100. Arrays.asList gives a fixed-size
	 * list, so add or remove throws UnsupportedOperationException.
	 */
	public static final List<Integer> ALARM_VOLUME_VALUES = Arrays.asList(0, 30, 65, 100);
	/**
	 * Allowed system volume levels, three steps from 20 to 60; unlike the alarm list it has no
	 * zero step.
	 */
	public static final List<Integer> SYSTEM_VOLUME_VALUES = Arrays.asList(20, 35, 60);
	
	/**
	 * Bounds are boxed Integer constants, so compare them by value; == between two Integer objects
	 * compares references.
	 */
	public static final Integer SS2_ALARM_DURATION_MINIMUM = 30;
	public static final Integer SS2_ALARM_DURATION_MAXIMUM = 1200;
	public static final Integer SS2_EXIT_DELAY_MINIMUM = 45;
	public static final Integer SS2_EXIT_DELAY_MAXIMUM = 120;
	public static final Integer SS2_ENTRY_DELAY_HOME_MINIMUM = 1;
	public static final Integer SS2_ENTRY_DELAY_HOME_MAXIMUM = 250;
	/**
	 * These are derived bounds. The away entry delay reuses the alarm duration minimum and the
	 * home entry delay maximum, giving a range of 30 to 250. Changing either source constant moves
	 * this range too.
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
	/**
	 * This is a Double while the SS2 alarm duration bounds are Integer, so range checks need a
	 * doubleValue or intValue conversion. Objects.equals(30.0, 30) is false.
	 */
	private Double alarmDuration;

	/**
	 * Copy an instance without a reference.
	 *
	 * @param copy the instance to be copied
	 */
	public GeneralSettings(GeneralSettings copy) {
		// Every field is an immutable String or wrapper value, so sharing the references gives an
		// independent copy: a setter on one instance never changes the other. A null argument
		// throws NullPointerException here.
		this.dialingPrefix = copy.dialingPrefix;
		this.light = copy.light;
		this.doorChime = copy.doorChime;
		this.voicePrompts = copy.voicePrompts;
		this.systemVolume = copy.systemVolume;
		this.alarmVolume = copy.alarmVolume;
		this.exitDelay = copy.exitDelay;
		this.entryDelayHome = copy.entryDelayHome;
		this.entryDelayAway = copy.entryDelayAway;
		this.alarmDuration = copy.alarmDuration;
	}

	public String getDialingPrefix() {
		return dialingPrefix;
	}

	public Boolean getLight() {
		return light;
	}

	public Boolean getDoorChime() {
		return doorChime;
	}

	public Boolean getVoicePrompts() {
		return voicePrompts;
	}

	public Integer getSystemVolume() {
		return systemVolume;
	}

	public Integer getAlarmVolume() {
		return alarmVolume;
	}

	public Integer getExitDelay() {
		return exitDelay;
	}

	public Integer getEntryDelayHome() {
		return entryDelayHome;
	}

	public Integer getEntryDelayAway() {
		return entryDelayAway;
	}

	public Double getAlarmDuration() {
		return alarmDuration;
	}

	public void setDialingPrefix(String dialingPrefix) {
		this.dialingPrefix = dialingPrefix;
	}

	public void setLight(Boolean light) {
		this.light = light;
	}

	public void setDoorChime(Boolean doorChime) {
		this.doorChime = doorChime;
	}

	public void setVoicePrompts(Boolean voicePrompts) {
		this.voicePrompts = voicePrompts;
	}

	public void setSystemVolume(Integer systemVolume) {
		this.systemVolume = systemVolume;
	}

	public void setAlarmVolume(Integer alarmVolume) {
		this.alarmVolume = alarmVolume;
	}

	public void setExitDelay(Integer exitDelay) {
		this.exitDelay = exitDelay;
	}

	public void setEntryDelayHome(Integer entryDelayHome) {
		this.entryDelayHome = entryDelayHome;
	}

	public void setEntryDelayAway(Integer entryDelayAway) {
		this.entryDelayAway = entryDelayAway;
	}

	public void setAlarmDuration(Double alarmDuration) {
		this.alarmDuration = alarmDuration;
	}

	@Override
	public String toString() {
		// The label reads GeneralSettingsResponse rather than the class name. Values come through
		// the getters, and the prefix is wrapped in single quotes, so a null prefix prints as
		// 'null'.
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
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than a class check, so a subclass instance holding the same ten
		// values also compares equal.
		if (!(obj instanceof GeneralSettings)) {
			return false;
		}
		GeneralSettings other = (GeneralSettings) obj;
		// By De Morgan's law, not (any field differs) means every field matches. Objects.equals
		// counts two nulls as equal, and for alarmDuration Double.equals treats 0.0 and -0.0 as
		// different.
		return !(!Objects.equals(this.getDialingPrefix(), other.getDialingPrefix())
				|| !Objects.equals(this.getLight(), other.getLight())
				|| !Objects.equals(this.getDoorChime(), other.getDoorChime())
				|| !Objects.equals(this.getVoicePrompts(), other.getVoicePrompts())
				|| !Objects.equals(this.getSystemVolume(), other.getSystemVolume())
				|| !Objects.equals(this.getAlarmVolume(), other.getAlarmVolume())
				|| !Objects.equals(this.getExitDelay(), other.getExitDelay())
				|| !Objects.equals(this.getEntryDelayHome(), other.getEntryDelayHome())
				|| !Objects.equals(this.getEntryDelayAway(), other.getEntryDelayAway())
				|| !Objects.equals(this.getAlarmDuration(), other.getAlarmDuration()));
	}

	@Override
	public int hashCode() {
		// Hashes the same ten fields that equals compares, so equal instances always give equal
		// hash codes. Null fields are allowed.
		return Objects.hash(
				getDialingPrefix(),
				getLight(),
				getDoorChime(),
				getVoicePrompts(),
				getSystemVolume(),
				getAlarmVolume(),
				getExitDelay(),
				getEntryDelayHome(),
				getEntryDelayAway(),
				getAlarmDuration()
		);
	}
}
