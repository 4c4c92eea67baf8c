/*
 * Carries one PIN edit session: its kind, its list position (null for a new custom PIN), name,
 * value, description string resource, length limits, and whether it can be renamed or removed or
 * has already changed.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import com.normetra.mobile.data.models.local.enums.SsPinType

data class EditPinData(
    val type: SsPinType,
    val index: Int?,
    val name: String,
    val value: String,
    val description: Int,
    val canChangeName: Boolean,
    val maxNameLength: Int,
    /**
     * Defaults to the standard PIN length.
     */
    val maxValueLength: Int = 9,
    val canRemove: Boolean,
    val isChanged: Boolean
)
