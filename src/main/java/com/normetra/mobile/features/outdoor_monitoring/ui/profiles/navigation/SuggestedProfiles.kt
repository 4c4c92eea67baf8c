/*
 * A serializable singleton with no fields, so kotlinx.serialization can encode it as an
 * argument-free key.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object SuggestedProfiles
