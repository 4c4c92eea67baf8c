/*
 * Deprecated, Serializable holder for the latest status of one sensor. It holds generic flags such
 * as triggered, tamper, malfunction and end of life, a temperature, and lock and PIN pad details,
 * including lock, jam and PIN pad states and two calibration error values. Every value is boxed
 * and may be null. Only lastUpdated, triggered and the lock and PIN pad fields have setters; the
 * other generic sensor fields are read-only.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.enums.LockJamState;
import com.normetra.mobile.network.yodaservice.enums.LockState;
import com.normetra.mobile.network.yodaservice.enums.PinPadState;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable. The String and boxed fields are; the
 * three state types must be as well.
 */
@Deprecated
public class SS3SensorStatus implements Serializable {

    /**
     * All fields are boxed, so an absent value stays null rather than false or 0. Callers must
     * null-check before unboxing.
     */
    private Boolean triggered;
    private Integer temperature;
    private Boolean malfunction;
    private Boolean tamper;
    private Boolean lowSensitivity;
    private Boolean endOfLife;
    private Boolean test;

    /**
     * Kept as raw text; this class does not parse the timestamp.
     */
    private String lastUpdated;

    private Boolean pinPadOffline;
    private Boolean pinPadLowBattery;
    private Boolean lockDisabled;
    /**
     * Calibration error values are stored as given, and no range is checked here.
     */
    private Integer calibrationErrDelta;
    private Integer calibrationErrZero;
    private Boolean lockLowBattery;
    private LockState lockState;
    private LockJamState lockJamState;
    private PinPadState pinPadState;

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


    public Boolean getTriggered() {
        return triggered;
    }

    /**
     * Unlike the other generic flags, triggered can be changed after construction.
     */
    public void setTriggered(Boolean triggered) {
        this.triggered = triggered;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public Boolean getMalfunction() {
        return malfunction;
    }

    public Boolean getTamper() {
        return tamper;
    }

    public Boolean getLowSensitivity() {
        return lowSensitivity;
    }

    public Boolean getEndOfLife() {
        return endOfLife;
    }

    public Boolean getTest() {
        return test;
    }

    /**
     * Lists every field, printing null for absent ones, with lastUpdated in quotes.
     */
    @Override
    public String toString() {
        return "SS3SensorStatus{" +
                "triggered=" + triggered +
                ", temperature=" + temperature +
                ", malfunction=" + malfunction +
                ", tamper=" + tamper +
                ", lowSensitivity=" + lowSensitivity +
                ", endOfLife=" + endOfLife +
                ", test=" + test +
                ", lastUpdated='" + lastUpdated + '\'' +
                ", pinPadOffline=" + pinPadOffline +
                ", pinPadLowBattery=" + pinPadLowBattery +
                ", lockDisabled=" + lockDisabled +
                ", calibrationErrDelta=" + calibrationErrDelta +
                ", calibrationErrZero=" + calibrationErrZero +
                ", lockLowBattery=" + lockLowBattery +
                ", lockState=" + lockState +
                ", lockJamState=" + lockJamState +
                ", pinPadState=" + pinPadState +
                '}';
    }
}
