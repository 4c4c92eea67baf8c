/*
 * One-shot load and save outcomes, queued in the UI state until handleEvent removes them.
 */
package com.normetra.mobile.features.settings.pins

sealed class PinsSettingsEvent {
    data class LoadFailure(val t: Throwable) : PinsSettingsEvent()
    data class SaveFailure(val t: Throwable) : PinsSettingsEvent()
    object SaveSuccess : PinsSettingsEvent()
}
