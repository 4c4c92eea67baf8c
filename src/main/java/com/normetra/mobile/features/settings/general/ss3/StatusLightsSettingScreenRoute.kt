/*
 * Serializable navigation destination, with no arguments, for the status lights setting screen.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
object StatusLightsSettingScreenRoute
