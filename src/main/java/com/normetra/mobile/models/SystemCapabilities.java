package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The type System capabilities.
 */
public class SystemCapabilities {

	/**
	 * The Set wifi over cell.
	 */
	@SerializedName("setWifiOverCell")
	private boolean setWifiOverCell;

	/**
	 * The Set doorbell chime volume.
	 */
	@SerializedName("setDoorbellChimeVolume")
	private boolean setDoorbellChimeVolume;

	/**
	 * The Outdoor batt camera.
	 */
	@SerializedName("outdoorBattCamera")
	private boolean outdoorBattCamera;

	/**
	 * Is set wifi over cell boolean.
	 *
	 * @return the boolean
	 */
	public boolean isSetWifiOverCell() {
		return setWifiOverCell;
	}

	/**
	 * Sets set wifi over cell.
	 *
	 * @param setWifiOverCell the set wifi over cell
	 */
	public void setSetWifiOverCell(boolean setWifiOverCell) {
		this.setWifiOverCell = setWifiOverCell;
	}

	/**
	 * Is set doorbell chime volume boolean.
	 *
	 * @return the boolean
	 */
	public boolean isSetDoorbellChimeVolume() {
		return setDoorbellChimeVolume;
	}

	/**
	 * Sets set doorbell chime volume.
	 *
	 * @param setDoorbellChimeVolume the set doorbell chime volume
	 */
	public void setSetDoorbellChimeVolume(boolean setDoorbellChimeVolume) {
		this.setDoorbellChimeVolume = setDoorbellChimeVolume;
	}

	/**
	 * Is outdoor batt camera boolean.
	 *
	 * @return the boolean
	 */
	public boolean isOutdoorBattCamera() {
		return outdoorBattCamera;
	}

	/**
	 * Sets outdoor batt camera.
	 *
	 * @param outdoorBattCamera the outdoor batt camera
	 */
	public void setOutdoorBattCamera(boolean outdoorBattCamera) {
		this.outdoorBattCamera = outdoorBattCamera;
	}

	/**
	 * Equals boolean.
	 *
	 * @param o the o
	 * @return the boolean
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) { return true; }
		// The instanceof check lets subclasses compare equal; hashCode uses the same three flags,
		// so equal objects hash alike.
		if (!(o instanceof SystemCapabilities)) { return false; }
		SystemCapabilities that = (SystemCapabilities) o;
		return isSetWifiOverCell() == that.isSetWifiOverCell() &&
				isSetDoorbellChimeVolume() == that.isSetDoorbellChimeVolume() &&
				isOutdoorBattCamera() == that.isOutdoorBattCamera();
	}

	/**
	 * Hash code int.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// Must list the same fields as equals.
		return Objects.hash(isSetWifiOverCell(), isSetDoorbellChimeVolume(), isOutdoorBattCamera());
	}
}
