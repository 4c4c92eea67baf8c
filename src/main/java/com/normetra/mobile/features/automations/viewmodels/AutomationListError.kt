package com.normetra.mobile.features.automations.viewmodels

/** Errors raised while building the automation list. */
internal sealed class AutomationListError : Exception() {

    /**
     * Thrown when a reminder has no automation type, so it cannot be placed in the list.
     */
    class MissingReminderAutomationType : AutomationListError()
}
