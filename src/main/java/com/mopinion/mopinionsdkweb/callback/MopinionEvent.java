package com.mopinion.mopinionsdkweb.callback;

/**
 * Lifecycle events a form reports to listeners, in the order open then sent or closed.
 */
public enum MopinionEvent {
    /**
     * The Feedback Form is opened
     */
    FORM_OPEN,
    /**
     * The Feedback Form is closed after submitting data
     */
    FORM_SENT,
    /**
     * The Feedback Form is closed without submitting any data
     */
    FORM_CLOSED
}
