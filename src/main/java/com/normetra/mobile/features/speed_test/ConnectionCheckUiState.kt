/*
 * Immutable screen state holding optional string and drawable resource ids and an exit dialog
 * flag; all default to null or false.
 */
package com.normetra.mobile.features.speed_test

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ConnectionCheckUiState(
    @StringRes val label: Int? = null,
    @StringRes val headline: Int? = null,
    @DrawableRes val image: Int? = null,
    val showExitDialog: Boolean = false
)
