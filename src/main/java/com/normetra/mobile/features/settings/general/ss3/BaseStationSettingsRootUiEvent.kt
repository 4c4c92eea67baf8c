/*
 * Events for the base station settings root screen, with Error as the only case.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed interface BaseStationSettingsRootUiEvent {
    data object Error : BaseStationSettingsRootUiEvent
}
