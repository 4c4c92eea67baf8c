package com.normetra.mobile.models;

import com.normetra.mobile.models.enums.LockJamState;
import com.normetra.mobile.models.enums.LockState;
import com.normetra.mobile.models.enums.PinPadState;

import java.io.Serializable;

/**
 * The type Ss door lock status.
 */
public class SsDoorLockStatus implements Serializable {

	/**
	 * The Last updated.
	 */
	private String lastUpdated;

	/**
	 * The Pin pad offline.
	 */
	private Boolean pinPadOffline;

	/**
	 * The Pin pad low battery.
	 */
	private Boolean pinPadLowBattery;

	/**
	 * The Lock disabled.
	 */
	private Boolean lockDisabled;

	/**
	 * The Lock low battery.
	 */
	private Boolean lockLowBattery;

	/**
	 * The Lock state.
	 */
	private LockState lockState;

	/**
	 * The Lock jam state.
	 */
	private LockJamState lockJamState;

	/**
	 * The Pin pad state.
	 */
	private PinPadState pinPadState;

	/**
	 * The Calibration err delta.
	 */
	private Integer calibrationErrDelta;

	/**
	 * The Calibration err zero.
	 */
	private Integer calibrationErrZero;

	/**
	 * Gets last updated.
	 *
	 * @return the last updated
	 */
	public String getLastUpdated() {
		return this.lastUpdated;
	}

	/**
	 * Sets last updated.
	 *
	 * @param lastUpdated the last updated
	 */
	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * Gets pin pad offline.
	 *
	 * @return the pin pad offline
	 */
	public Boolean getPinPadOffline() {
		return this.pinPadOffline;
	}

	/**
	 * Sets pin pad offline.
	 *
	 * @param pinPadOffline the pin pad offline
	 */
	public void setPinPadOffline(Boolean pinPadOffline) {
		this.pinPadOffline = pinPadOffline;
	}

	/**
	 * Gets pin pad low battery.
	 *
	 * @return the pin pad low battery
	 */
	public Boolean getPinPadLowBattery() {
		return this.pinPadLowBattery;
	}

	/**
	 * Sets pin pad low battery.
	 *
	 * @param pinPadLowBattery the pin pad low battery
	 */
	public void setPinPadLowBattery(Boolean pinPadLowBattery) {
		this.pinPadLowBattery = pinPadLowBattery;
	}

	/**
	 * Gets lock disabled.
	 *
	 * @return the lock disabled
	 */
	public Boolean getLockDisabled() {
		return this.lockDisabled;
	}

	/**
	 * Sets lock disabled.
	 *
	 * @param lockDisabled the lock disabled
	 */
	public void setLockDisabled(Boolean lockDisabled) {
		this.lockDisabled = lockDisabled;
	}

	/**
	 * Gets calibration err delta.
	 *
	 * @return the calibration err delta
	 */
	public Integer getCalibrationErrDelta() {
		return this.calibrationErrDelta;
	}

	/**
	 * Sets calibration err delta.
	 *
	 * @param errDelta the err delta
	 */
	public void setCalibrationErrDelta(Integer errDelta) {
		this.calibrationErrDelta = errDelta;
	}

	/**
	 * Gets calibration err zero.
	 *
	 * @return the calibration err zero
	 */
	public Integer getCalibrationErrZero() {
		return this.calibrationErrZero;
	}

	/**
	 * Sets calibration err zero.
	 *
	 * @param errZero the err zero
	 */
	public void setCalibrationErrZero(Integer errZero) {
		this.calibrationErrZero = errZero;
	}

	/**
	 * Gets lock low battery.
	 *
	 * @return the lock low battery
	 */
	public Boolean getLockLowBattery() {
		return this.lockLowBattery;
	}

	/**
	 * Sets lock low battery.
	 *
	 * @param lockLowBattery the lock low battery
	 */
	public void setLockLowBattery(Boolean lockLowBattery) {
		this.lockLowBattery = lockLowBattery;
	}

	/**
	 * Gets lock state.
	 *
	 * @return the lock state
	 */
	public LockState getLockState() {
		return this.lockState;
	}

	/**
	 * Sets lock state.
	 *
	 * @param lockState the lock state
	 */
	public void setLockState(LockState lockState) {
		this.lockState = lockState;
	}

	/**
	 * Gets lock jam state.
	 *
	 * @return the lock jam state
	 */
	public LockJamState getLockJamState() {
		return this.lockJamState;
	}

	/**
	 * Sets lock jam state.
	 *
	 * @param lockJamState the lock jam state
	 */
	public void setLockJamState(LockJamState lockJamState) {
		this.lockJamState = lockJamState;
	}

	/**
	 * Gets pin pad state.
	 *
	 * @return the pin pad state
	 */
	public PinPadState getPinPadState() {
		return this.pinPadState;
	}

	/**
	 * Sets pin pad state.
	 *
	 * @param pinPadState the pin pad state
	 */
	public void setPinPadState(PinPadState pinPadState) {
		this.pinPadState = pinPadState;
	}

	/**
	 * Instantiates a new Ss door lock status.
	 *
	 * @param sensorStatus the sensor status
	 */
	public SsDoorLockStatus(SS3SensorStatus sensorStatus) {
		// The calibration fields are not copied here and stay null.
		this.lastUpdated = sensorStatus.getLastUpdated();
		this.pinPadOffline = sensorStatus.getPinPadOffline();
		this.pinPadLowBattery = sensorStatus.getPinPadLowBattery();
		this.lockDisabled = sensorStatus.getLockDisabled();
		this.lockLowBattery = sensorStatus.getLockLowBattery();
		this.lockState = sensorStatus.getLockState();
		this.lockJamState = sensorStatus.getLockJamState();
		this.pinPadState = sensorStatus.getPinPadState();
	}

	/**
	 * Instantiates a new Ss door lock status.
	 *
	 * @param lastUpdated         the last updated
	 * @param pinPadOffline       the pin pad offline
	 * @param pinPadLowBattery    the pin pad low battery
	 * @param lockDisabled        the lock disabled
	 * @param calibrationErrDelta the calibration err delta
	 * @param calibrationErrZero  the calibration err zero
	 * @param lockLowBattery      the lock low battery
	 * @param lockState           the lock state
	 * @param lockJamState        the lock jam state
	 * @param pinPadState         the pin pad state
	 */
	public SsDoorLockStatus(String lastUpdated,
	                        Boolean pinPadOffline,
	                        Boolean pinPadLowBattery,
	                        Boolean lockDisabled,
	                        Integer calibrationErrDelta,
	                        Integer calibrationErrZero,
	                        Boolean lockLowBattery,
	                        LockState lockState,
	                        LockJamState lockJamState,
	                        PinPadState pinPadState) {
		this.lastUpdated = lastUpdated;
		this.pinPadOffline = pinPadOffline;
		this.pinPadLowBattery = pinPadLowBattery;
		this.lockDisabled = lockDisabled;
		this.calibrationErrDelta = calibrationErrDelta;
		this.calibrationErrZero = calibrationErrZero;
		this.lockLowBattery = lockLowBattery;
		this.lockState = lockState;
		this.lockJamState = lockJamState;
		this.pinPadState = pinPadState;
	}

	/**
	 * To string string.
	 *
	 * @return the string
	 */
	public String toString() {
		// The value of lockState, lockJamState or pinPadState prints "null" when that field is
		// null. The Boolean and Integer fields print "null" when unset.
		return "{" +
				"\"lastUpdated\": " + "\"" + this.lastUpdated + "\"" +
				", \"pinPadOffline\": " + this.pinPadOffline +
				", \"pinPadLowBattery\": " + this.pinPadLowBattery +
				", \"lockDisabled\": " + this.lockDisabled +
				", \"calibrationErrDelta\": " + this.calibrationErrDelta +
				", \"calibrationErrZero\": " + this.calibrationErrZero +
				", \"lockLowBattery\": " + this.lockLowBattery +
				", \"lockState\": " + this.lockState + "(" + (this.lockState == null ? null : this.lockState.getValue()) + ")" +
				", \"lockJamState\": " + this.lockJamState + "(" + (this.lockJamState == null ? null : this.lockJamState.getValue()) + ")" +
				", \"pinPadState\": " + this.pinPadState + "(" + (this.pinPadState == null ? null : this.pinPadState.getValue()) + ")" +
				"}";
	}
}
