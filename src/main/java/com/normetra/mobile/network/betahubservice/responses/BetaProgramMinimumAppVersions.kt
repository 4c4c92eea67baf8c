/*
 * Minimum Android app version, kept as a plain string.
 */
package com.normetra.mobile.network.betahubservice.responses

data class BetaProgramMinimumAppVersions(
    val android: String
)
