/*
 * Persisted overview preferences, stored as JSON; fields missing from stored JSON decode to these
 * defaults.
 */
package com.normetra.mobile.features.dashboard.overview2

import kotlinx.serialization.Serializable

@Serializable data class OverviewSettings(
    val reorderDialogShown: Boolean = false,
    val cards: Map<String, List<String>> = emptyMap(),
)
