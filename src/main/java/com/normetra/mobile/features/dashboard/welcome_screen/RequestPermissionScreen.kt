/*
 * Serializable singleton with no fields, so its serialized form carries no data.
 */
package com.normetra.mobile.features.dashboard.welcome_screen

import kotlinx.serialization.Serializable

@Serializable
data object RequestPermissionScreen
