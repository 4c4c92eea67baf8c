package com.normetra.mobile.features.base_station_discovery

import androidx.annotation.StringRes

/**
 * data class defining the resources needed to display a base station lookup in "existing state".
 *
 * @property headline string id for the headline text
 * @property body string id for the body text
 * @property buttonText string id for the button label text
 * @property parameterText format argument for the body text, can be null
 * @property parameterButton format argument for the button label text, can be null
 * @property buttonAction action performed when the primary button is clicked
 */
data class BaseStationExistingSerialResources(
    @StringRes val headline: Int,
    @StringRes val body: Int,
    @StringRes val buttonText: Int,
    val parameterText: String?,
    val parameterButton: String?,
    val buttonAction: ExistingSerialAction
)
