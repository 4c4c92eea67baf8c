package com.normetra.mobile.errors;

/** Thrown when a form is read while one of its choices (see {@link Reason}) has nothing selected. */
public class NoSelectionMadeException extends Exception {

    public enum Reason {
        STATE_SPINNER
    }

    private final Reason reason;

    public NoSelectionMadeException(Reason reason) {
        super("No selection made: " + reason);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }

    public boolean isReason(Reason reason) {
        return this.reason == reason;
    }
}
