/*
 * Holds a permit number with its error flag and a helper text string resource.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.annotation.StringRes
import com.normetra.mobile.R

data class PermitNumberInfo(
    val isPermitNotNumbered: Boolean? = false,
    val permitNumber: String = "",
    val permitNumberInfoError: Boolean = false,
    @StringRes val permitHelperText: Int = R.string.contentful_3cZgZDP4iLZfMzcJYh7Wg8
)
