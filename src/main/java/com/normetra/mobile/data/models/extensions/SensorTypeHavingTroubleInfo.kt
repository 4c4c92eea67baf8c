/*
 * Holds a string resource id for text, plus optional drawable and description string ids.
 */
package com.normetra.mobile.data.models.extensions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SensorTypeHavingTroubleInfo(
    @StringRes val text: Int,
    @DrawableRes val image: Int? = null,
    @StringRes val imageDesc: Int? = null
)
