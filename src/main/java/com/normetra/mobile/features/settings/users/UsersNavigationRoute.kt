/*
 * Argument-free serializable route type identifying the users list destination.
 */
package com.normetra.mobile.features.settings.users

import kotlinx.serialization.Serializable

@Serializable
data object UsersNavigationRoute
