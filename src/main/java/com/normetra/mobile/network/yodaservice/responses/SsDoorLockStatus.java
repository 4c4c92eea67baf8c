/*
 * Holds the status of one door lock: pin pad and lock battery flags, pin pad offline and lock
 * disabled flags, three enum states, two calibration error values and a last-updated string. It is
 * filled either from an SS3SensorStatus, which supplies no calibration values, or from the full
 * constructor, and can then be changed through setters. equals, hashCode and toString cover all
 * ten fields, and every field may be null.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.enums.LockJamState;
import com.normetra.mobile.network.yodaservice.enums.LockState;
import com.normetra.mobile.network.yodaservice.enums.PinPadState;

import java.io.Serializable;
import java.util.Objects;

/**
 * Door lock status
 */
@Deprecated
public class SsDoorLockStatus implements Serializable {


    /**
     * Kept as the text received and never parsed here, so equals compares it character for
     * character. Two equal times written in different forms therefore make the statuses unequal.
     */
    private String lastUpdated;
    /**
     * The Boolean and Integer fields are boxed so each can be null when no value was supplied. A
     * caller that unboxes a getter's result into boolean or int will throw NullPointerException on
     * null.
     */
    private Boolean pinPadOffline;
    private Boolean pinPadLowBattery;
    private Boolean lockDisabled;
    private Boolean lockLowBattery;
    private LockState lockState;
    private LockJamState lockJamState;
    private PinPadState pinPadState;
    /**
     * Set only by the full constructor or the setters; the SS3SensorStatus constructor leaves this
     * and calibrationErrZero null.
     */
    private Integer calibrationErrDelta;
    private Integer calibrationErrZero;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Boolean getPinPadOffline() {
        return pinPadOffline;
    }

    public void setPinPadOffline(Boolean pinPadOffline) {
        this.pinPadOffline = pinPadOffline;
    }

    public Boolean getPinPadLowBattery() {
        return pinPadLowBattery;
    }

    public void setPinPadLowBattery(Boolean pinPadLowBattery) {
        this.pinPadLowBattery = pinPadLowBattery;
    }

    public Boolean getLockDisabled() {
        return lockDisabled;
    }

    public void setLockDisabled(Boolean lockDisabled) {
        this.lockDisabled = lockDisabled;
    }

    public Integer getCalibrationErrDelta() {
        return calibrationErrDelta;
    }

    public void setCalibrationErrDelta(Integer calibrationErrDelta) {
        this.calibrationErrDelta = calibrationErrDelta;
    }

    public Integer getCalibrationErrZero() {
        return calibrationErrZero;
    }

    public void setCalibrationErrZero(Integer calibrationErrZero) {
        this.calibrationErrZero = calibrationErrZero;
    }

    public Boolean getLockLowBattery() {
        return lockLowBattery;
    }

    public void setLockLowBattery(Boolean lockLowBattery) {
        this.lockLowBattery = lockLowBattery;
    }

    public LockState getLockState() {
        return lockState;
    }

    public void setLockState(LockState lockState) {
        this.lockState = lockState;
    }

    public LockJamState getLockJamState() {
        return lockJamState;
    }

    public void setLockJamState(LockJamState lockJamState) {
        this.lockJamState = lockJamState;
    }

    public PinPadState getPinPadState() {
        return pinPadState;
    }

    public void setPinPadState(PinPadState pinPadState) {
        this.pinPadState = pinPadState;
    }

    /**
     * Copies eight fields one by one from the sensor status, and calibrationErrDelta and
     * calibrationErrZero stay null. A null status throws NullPointerException on the first read.
     */
    public SsDoorLockStatus(SS3SensorStatus status) {
      this.lastUpdated = status.getLastUpdated();
      this.pinPadOffline = status.getPinPadOffline();
      this.pinPadLowBattery = status.getPinPadLowBattery();
      this.lockDisabled = status.getLockDisabled();
      this.lockLowBattery = status.getLockLowBattery();
      this.lockState = status.getLockState();
      this.lockJamState = status.getLockJamState();
      this.pinPadState = status.getPinPadState();
    }

    /**
     * Constructor
     * @param lastUpdated Last updated
     * @param pinPadOffline Pin pad offline
     * @param pinPadLowBattery Pin pad low battery
     * @param lockDisabled Lock disabled
     * @param calibrationErrDelta Calibration err delta
     * @param calibrationErrZero Calibration err zero
     * @param lockLowBattery Lock low battery
     * @param lockState Lock state
     * @param lockJamState Lock jam state
     * @param pinPadState Pin pad state
     */
    public SsDoorLockStatus(String lastUpdated, Boolean pinPadOffline, Boolean pinPadLowBattery, Boolean lockDisabled, Integer calibrationErrDelta, Integer calibrationErrZero, Boolean lockLowBattery, LockState lockState, LockJamState lockJamState, PinPadState pinPadState) {
        // The parameter order differs from the field order: the two calibration values come right
        // after lockDisabled and before lockLowBattery. Positional calls must follow the parameter
        // order, because swapping same-typed arguments still compiles.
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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SsDoorLockStatus that = (SsDoorLockStatus) o;
        // The boxed and String fields go through Objects.equals, so two nulls match. The enum
        // states use ==, which is enough because each enum constant is a single instance, and it
        // also treats two nulls as equal.
        return Objects.equals(lastUpdated, that.lastUpdated) && Objects.equals(pinPadOffline, that.pinPadOffline) && Objects.equals(pinPadLowBattery, that.pinPadLowBattery) && Objects.equals(lockDisabled, that.lockDisabled) && Objects.equals(calibrationErrDelta, that.calibrationErrDelta) && Objects.equals(calibrationErrZero, that.calibrationErrZero) && Objects.equals(lockLowBattery, that.lockLowBattery) && lockState == that.lockState && lockJamState == that.lockJamState && pinPadState == that.pinPadState;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal statuses give equal hash
        // codes.
        return Objects.hash(lastUpdated, pinPadOffline, pinPadLowBattery, lockDisabled, calibrationErrDelta, calibrationErrZero, lockLowBattery, lockState, lockJamState, pinPadState);
    }

    /**
     * Only lastUpdated is wrapped in quotes. The boxed booleans and integers print bare, showing a
     * bare null when unset, and each enum state prints its own toString before the parenthesised
     * value.
     */
    @Override
    public String toString() {
        // Calls getValue on each of the three enum states that is set; a null state prints null.
        return  "{\"lastUpdated\": \"" + lastUpdated + '\"' +
                ", \"pinPadOffline\": "+ pinPadOffline +
                ", \"pinPadLowBattery\": "+ pinPadLowBattery +
                ", \"lockDisabled\": "+ lockDisabled +
                ", \"calibrationErrDelta\": "+ calibrationErrDelta +
                ", \"calibrationErrZero\": "+ calibrationErrZero +
                ", \"lockLowBattery\": "+ lockLowBattery +
                ", \"lockState\": " + lockState + "("+ (lockState == null ? null : lockState.getValue()) +
                "), \"lockJamState\": " + lockJamState + "("+ (lockJamState == null ? null : lockJamState.getValue()) +
                "), \"pinPadState\": " + pinPadState + "(" + (pinPadState == null ? null : pinPadState.getValue()) + ")}";
    }
}
