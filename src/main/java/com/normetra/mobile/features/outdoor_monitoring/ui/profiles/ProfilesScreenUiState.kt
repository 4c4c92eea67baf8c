/*
 * Snapshot of the profiles screen: it starts loading with empty lists and carries pending events
 * as a list.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile

data class ProfilesScreenUiState(
    val isLoading: Boolean = true,
    val showOnboarding: Boolean = false,
    val automaticMatchingEnabled: Boolean = false,
    val profiles: List<Profile> = emptyList(),
    val suggestedProfiles: List<Profile> = emptyList(),
    val events: List<ProfilesScreenUiEvent> = emptyList(),
)
