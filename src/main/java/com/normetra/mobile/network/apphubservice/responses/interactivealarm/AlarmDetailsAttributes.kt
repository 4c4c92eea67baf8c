/*
 * Holds a nullable practice-mode flag; without SerializedName, Gson matches the key
 * isPracticeModeEnabled.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

data class AlarmDetailsAttributes(
    val isPracticeModeEnabled: Boolean?
)
