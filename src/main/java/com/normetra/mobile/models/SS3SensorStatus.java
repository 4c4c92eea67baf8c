/*
 * Holds a sensor's reported state: triggered and temperature readings, fault booleans, a test
 * flag, last-updated text, and lock and PIN pad state. Boxed types let any value be null when the
 * data omits it, and SS3Sensor null-checks the fault values before unboxing. temperature, the four
 * faults and test have getters only, so they get values through deserialization. The lock, PIN
 * pad, calibration, triggered and lastUpdated fields also have setters.
 */
package com.normetra.mobile.models;

import com.normetra.mobile.models.enums.LockJamState;
import com.normetra.mobile.models.enums.LockState;
import com.normetra.mobile.models.enums.PinPadState;

public class SS3SensorStatus
{
    /**
     * Boolean wrappers rather than boolean keep "not reported" (null) apart from false.
     */
    private Boolean triggered;
    private Integer temperature;
    /**
     * malfunction, tamper, lowSensitivity and endOfLife are the four values SS3Sensor ORs in
     * inError and lists in getErrorsList.
     */
    private Boolean malfunction;
    private Boolean tamper;
    private Boolean lowSensitivity;
    private Boolean endOfLife;
    private Boolean test;
    /**
     * Kept as the raw text received; nothing here parses it.
     */
    private String lastUpdated;

    private Boolean pinPadOffline;
    private Boolean pinPadLowBattery;
    private Boolean lockDisabled;
    /**
     * The calibration errors are plain Integers, and no range is checked here.
     */
    private Integer calibrationErrDelta;
    private Integer calibrationErrZero;
    private Boolean lockLowBattery;

    /**
     * The lock and PIN pad states are enums; null means no state was reported.
     */
    private LockState lockState;
    private LockJamState lockJamState;
    private PinPadState pinPadState;

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated)
    {
        this.lastUpdated = lastUpdated;
    }

    public Boolean getPinPadOffline()
    {
        return pinPadOffline;
    }

    public void setPinPadOffline(Boolean pinPadOffline)
    {
        this.pinPadOffline = pinPadOffline;
    }

    public Boolean getPinPadLowBattery()
    {
        return pinPadLowBattery;
    }

    public void setPinPadLowBattery(Boolean pinPadLowBattery)
    {
        this.pinPadLowBattery = pinPadLowBattery;
    }

    public Boolean getLockDisabled()
    {
        return lockDisabled;
    }

    public void setLockDisabled(Boolean lockDisabled)
    {
        this.lockDisabled = lockDisabled;
    }

    public Integer getCalibrationErrDelta()
    {
        return calibrationErrDelta;
    }

    public void setCalibrationErrDelta(Integer calibrationErrDelta)
    {
        this.calibrationErrDelta = calibrationErrDelta;
    }

    public Integer getCalibrationErrZero()
    {
        return calibrationErrZero;
    }

    public void setCalibrationErrZero(Integer calibrationErrZero)
    {
        this.calibrationErrZero = calibrationErrZero;
    }

    public Boolean getLockLowBattery()
    {
        return lockLowBattery;
    }

    public void setLockLowBattery(Boolean lockLowBattery)
    {
        this.lockLowBattery = lockLowBattery;
    }

    public LockState getLockState()
    {
        return lockState;
    }

    public void setLockState(LockState lockState)
    {
        this.lockState = lockState;
    }

    public LockJamState getLockJamState()
    {
        return lockJamState;
    }

    public void setLockJamState(LockJamState lockJamState)
    {
        this.lockJamState = lockJamState;
    }

    public PinPadState getPinPadState()
    {
        return pinPadState;
    }

    public void setPinPadState(PinPadState pinPadState)
    {
        this.pinPadState = pinPadState;
    }

    public Boolean getTriggered()
    {
        return triggered;
    }

    public void setTriggered(Boolean triggered)
    {
        this.triggered = triggered;
    }

    public Integer getTemperature()
    {
        return temperature;
    }

    /**
     * Callers must null-check before unboxing; SS3Sensor does so for this getter and the next
     * three.
     */
    public Boolean getMalfunction()
    {
        return malfunction;
    }

    public Boolean getTamper()
    {
        return tamper;
    }

    public Boolean getLowSensitivity()
    {
        return lowSensitivity;
    }

    public Boolean getEndOfLife()
    {
        return endOfLife;
    }

    public Boolean getTest()
    {
        return test;
    }

    @Override
    public String toString() {
        // Prints every field with nulls shown as "null", and puts lastUpdated in single quotes.
        final StringBuilder sb = new StringBuilder("SS3SensorStatus{");
        sb.append("triggered=").append(triggered);
        sb.append(", temperature=").append(temperature);
        sb.append(", malfunction=").append(malfunction);
        sb.append(", tamper=").append(tamper);
        sb.append(", lowSensitivity=").append(lowSensitivity);
        sb.append(", endOfLife=").append(endOfLife);
        sb.append(", test=").append(test);
        sb.append(", lastUpdated='").append(lastUpdated).append('\'');
        sb.append(", pinPadOffline=").append(pinPadOffline);
        sb.append(", pinPadLowBattery=").append(pinPadLowBattery);
        sb.append(", lockDisabled=").append(lockDisabled);
        sb.append(", calibrationErrDelta=").append(calibrationErrDelta);
        sb.append(", calibrationErrZero=").append(calibrationErrZero);
        sb.append(", lockLowBattery=").append(lockLowBattery);
        sb.append(", lockState=").append(lockState);
        sb.append(", lockJamState=").append(lockJamState);
        sb.append(", pinPadState=").append(pinPadState);
        sb.append('}');
        return sb.toString();
    }
}
