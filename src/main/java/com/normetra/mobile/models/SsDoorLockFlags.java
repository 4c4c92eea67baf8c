package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type Ss door lock flags.
 */
public class SsDoorLockFlags implements Serializable {

	/**
	 * The Offline.
	 */
	@SerializedName("offline")
	private boolean offline = false;

	/**
	 * The Low battery.
	 */
	@SerializedName("lowBattery")
	private boolean lowBattery = false;

	/**
	 * Instantiates a new Ss door lock flags.
	 */
	public SsDoorLockFlags() {}

	/**
	 * Instantiates a new Ss door lock flags.
	 *
	 * @param flags the flags
	 */
	public SsDoorLockFlags(SS3SensorsFlags flags) {
		// Copies only these two flags; a null flags argument throws NullPointerException.
		this.offline = Boolean.TRUE.equals(flags.getOffline());
		this.lowBattery = Boolean.TRUE.equals(flags.getLowBattery());
	}

	/**
	 * Is offline boolean.
	 *
	 * @return the boolean
	 */
	public boolean isOffline() {
		return offline;
	}

	/**
	 * Sets offline.
	 *
	 * @param offline the offline
	 */
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	/**
	 * Gets low battery.
	 *
	 * @return the low battery
	 */
	public boolean getLowBattery() {
		return this.lowBattery;
	}

	/**
	 * To string string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// Writes JSON-like text for logging; it is not passed through Gson.
		return "{" + "\"offline\": " + this.offline + ", " + "\"lowBattery\": " + this.lowBattery + "}";
	}
}
