/*
 * Describes one PIN being edited: its type, optional index, name, value, description resource,
 * length caps (value defaults to 4) and edit flags.
 */
package com.normetra.mobile.features.settings.pins

import androidx.annotation.StringRes
import com.normetra.mobile.data.models.local.enums.SsPinType

data class EditPinData(
    val type: SsPinType,
    val index: Int?,
    val name: String,
    val value: String,
    @StringRes val description: Int,
    val canChangeName: Boolean,
    val maxNameLength: Int,
    val maxValueLength: Int = 4,
    val canRemove: Boolean,
    val isChanged: Boolean
)
