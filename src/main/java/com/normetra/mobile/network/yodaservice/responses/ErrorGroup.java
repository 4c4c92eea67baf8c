/*
 * Holds eight independent Boolean status flags, each with a getter and a setter, and prints them
 * all in toString. No equals or hashCode is defined, so two instances compare by identity.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class ErrorGroup {

    /**
     * The flags are boxed Booleans, so each one can be null, meaning not set. That is distinct
     * from false, and any code that unboxes a flag must first handle null.
     */
    private Boolean keypadBatteryLow;
    private Boolean communicationError;
    private Boolean noDialTone;
    private Boolean dialError;
    private Boolean checksumWrong;
    private Boolean notRegistered;
    private Boolean messageFailed;
    private Boolean outOfRange;

    /**
     * Reads each flag through its getter, so an unset flag prints as "null" rather than "false".
     */
    @Override
    public String toString() {
        return "ErrorGroup{" +
                "keypadBatteryLow=" + getKeypadBatteryLow() +
                ", communicationError=" + getCommunicationError() +
                ", noDialTone=" + getNoDialTone() +
                ", dialError=" + getDialError() +
                ", checksumWrong=" + getChecksumWrong() +
                ", notRegistered=" + getNotRegistered() +
                ", messageFailed=" + getMessageFailed() +
                ", outOfRange=" + getOutOfRange() +
                '}';
    }

    public Boolean getKeypadBatteryLow() {
        return keypadBatteryLow;
    }

    public void setKeypadBatteryLow(Boolean keypadBatteryLow) {
        this.keypadBatteryLow = keypadBatteryLow;
    }

    public Boolean getCommunicationError() {
        return communicationError;
    }

    public void setCommunicationError(Boolean communicationError) {
        this.communicationError = communicationError;
    }

    public Boolean getNoDialTone() {
        return noDialTone;
    }

    public void setNoDialTone(Boolean noDialTone) {
        this.noDialTone = noDialTone;
    }

    public Boolean getDialError() {
        return dialError;
    }

    public void setDialError(Boolean dialError) {
        this.dialError = dialError;
    }

    public Boolean getChecksumWrong() {
        return checksumWrong;
    }

    public void setChecksumWrong(Boolean checksumWrong) {
        this.checksumWrong = checksumWrong;
    }

    public Boolean getNotRegistered() {
        return notRegistered;
    }

    public void setNotRegistered(Boolean notRegistered) {
        this.notRegistered = notRegistered;
    }

    public Boolean getMessageFailed() {
        return messageFailed;
    }

    public void setMessageFailed(Boolean messageFailed) {
        this.messageFailed = messageFailed;
    }

    public Boolean getOutOfRange() {
        return outOfRange;
    }

    public void setOutOfRange(Boolean outOfRange) {
        this.outOfRange = outOfRange;
    }
}
