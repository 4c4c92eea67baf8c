/*
 * Serializable route object that identifies the license list screen for navigation.
 */
package com.normetra.mobile.features.licenses

import kotlinx.serialization.Serializable

@Serializable
data object OpenSourceLicenseScreenRoute
