/*
 * Holds a postal-code field's hint resource, length cap and input rules, with optional city, state
 * and county that default to null.
 */
package com.normetra.mobile.features.settings.location

import androidx.annotation.StringRes

data class PostalCodeInfo(
    @StringRes val hint: Int,
    val maxLength: Int,
    val hasAlphaNumericValues: Boolean,
    val supportsZipInfo: Boolean,
    val city: String? = null,
    val state: String? = null,
    val county: String? = null
)
