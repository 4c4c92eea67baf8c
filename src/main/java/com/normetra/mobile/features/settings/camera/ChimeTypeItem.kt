/*
 * Holds one selectable chime type row: its label, description, selection flag and click handler.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.core.models.CharSequenceHolder

data class ChimeTypeItem(
    val label: CharSequenceHolder,
    val description: CharSequenceHolder,
    val isSelected: Boolean,
    val onClick: () -> Unit
)
