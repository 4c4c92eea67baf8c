/*
 * Holds the set of feature names that are reported as enabled.
 */
package com.normetra.mobile.network.yodaservice.common

public data class AppFeatures(
    val enabledFeatures: Set<String>,
)
