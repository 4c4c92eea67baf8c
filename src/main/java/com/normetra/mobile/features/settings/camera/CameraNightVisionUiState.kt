/*
 * Holds the immutable state of the night vision settings screen. It carries the selectable night
 * vision items, the screen's title, header and body text, and the title, body and button text for
 * two dialogs, an off dialog and a spotlight dialog.
 */
package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Every field has a default, so a no-argument instance has an empty item list. Because all fields
 * are val, changes are made by copying.
 */
data class CameraNightVisionUiState(
    val supportedNightVisionSettings: List<NightVisionItem> = emptyList(),
    val nightVisionTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionHeader: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionBody: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionOffDialogTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionOffDialogBody: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionOffDialogButtonTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionSpotlightDialogTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionSpotlightDialogBody: CharSequenceHolder = CharSequenceHolder.Value(""),
    val nightVisionSpotlightDialogButtonTitle: CharSequenceHolder = CharSequenceHolder.Value(""),
)
