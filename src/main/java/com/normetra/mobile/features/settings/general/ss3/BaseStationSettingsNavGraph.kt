/*
 * Serializable route for the base station settings graph, with an optional entry destination.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
data class BaseStationSettingsNavGraph(val entry: BaseStationSettingsNavGraphDestination?)
