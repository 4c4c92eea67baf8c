/*
 * A closed set of events; only SaveFailed carries data, the Throwable behind it.
 */
package com.normetra.mobile.features.settings.location

sealed class LocationProfileEvent {
    object Saved : LocationProfileEvent()
    object NoSubscription : LocationProfileEvent()
    data class SaveFailed(val throwable: Throwable) : LocationProfileEvent()
}
