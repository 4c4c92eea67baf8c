/*
 * Holds eight independent error flags reported for a system, such as low keypad battery, no dial
 * tone or out of range. Each flag is a nullable Boolean with its own getter and setter, and
 * toString prints all of them.
 */
package com.normetra.mobile.models.network.responses;

public class ErrorGroup {

    /**
     * This is an explicit no-argument constructor, and every flag starts as null.
     */
    public ErrorGroup() {// no-op
    }

    /**
     * Boxed Boolean gives three states: true, false, or null when the value was never set. A
     * caller that tests a flag directly in an if must handle null first, or unboxing throws a
     * NullPointerException.
     */
    private Boolean keypadBatteryLow;
    private Boolean communicationError;
    private Boolean noDialTone;
    private Boolean dialError;
    private Boolean checksumWrong;
    private Boolean notRegistered;
    private Boolean messageFailed;
    private Boolean outOfRange;

    @Override
    public String toString() {
        // Reads through the getters, so a subclass that overrides a getter changes what is
        // printed. Unset flags print as the word null, for example keypadBatteryLow=null.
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
