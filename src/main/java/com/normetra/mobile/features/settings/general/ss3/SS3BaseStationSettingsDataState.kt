/*
 * Models a load as success with data, an error, or loading.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed class SS3BaseStationSettingsDataState<out T> {

    data class Success<out T>(val data: T) : SS3BaseStationSettingsDataState<T>()

    /**
     * Nothing with out variance lets Error and Loading fit any T.
     */
    data class Error(val exception: Throwable) : SS3BaseStationSettingsDataState<Nothing>()

    object Loading : SS3BaseStationSettingsDataState<Nothing>()
}
