/*
 * Immutable state for the users settings screen: location name, flags for which sections and
 * actions show, and the listed user profiles.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Every property has a default, so UsersUiState() gives an empty state with all sections hidden.
 */
data class UsersUiState(
    val locationName: String = "",
    val canAddGrants: Boolean = false,

    val adminSectionTitle: CharSequenceHolder? = null,
    val canAccessProfile: Boolean = false,
    val showAdminUsersSection: Boolean = false,
    val showStaffUsersSection: Boolean = false,
    val showCustomUsersSection: Boolean = false,

    val users: List<StandardSectionUserProfile> = emptyList()
)
