/*
 * Serializable route argument whose directLaunch flag defaults to false when omitted.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
internal data class EntryExitDelaySettingScreenRoute(val directLaunch: Boolean = false)
