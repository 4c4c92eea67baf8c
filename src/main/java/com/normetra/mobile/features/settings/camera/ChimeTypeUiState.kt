/*
 * Holds the chime type choices a screen renders, kept as an ordered list.
 */
package com.normetra.mobile.features.settings.camera

data class ChimeTypeUiState(
    val chimeTypeList: List<ChimeTypeItem>,
)
