/*
 * Serializable navigation route holding the authorization role and an optional next Contentful id
 * that defaults to null.
 */
package com.normetra.mobile.features.settings.users

import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import kotlinx.serialization.Serializable

@Serializable
data class AddPersonDescriptionNavigationRoute(
    val role: AuthorizationRole,
    val nextContentfulId: String? = null,
)
