/*
 * Serializable root screen route whose toReplaceBaseStation flag defaults to false when omitted.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
data class BaseStationSettingsRootScreenRoute(val toReplaceBaseStation: Boolean = false)
