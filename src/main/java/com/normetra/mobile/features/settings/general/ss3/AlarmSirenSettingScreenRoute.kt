/*
 * Serializable object with no fields, used as this settings screen's route identifier.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
object AlarmSirenSettingScreenRoute
