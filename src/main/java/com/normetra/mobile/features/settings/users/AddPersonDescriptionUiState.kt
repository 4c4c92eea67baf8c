/*
 * Holds the state from which the add-person description screen is rendered.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole

/**
 * The defaults stand for loading: UNKNOWN role, no screen id and no variables.
 */
data class AddPersonDescriptionUiState(
    val isLoading: Boolean = true,
    val role: AuthorizationRole = AuthorizationRole.UNKNOWN,
    val contentfulScreenId: String? = null,
    val contentfulInputVariables: Map<String, String> = emptyMap(),
)
