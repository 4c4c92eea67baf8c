/*
 * Holds the content shown by an information card.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.information

import androidx.compose.runtime.Composable

/**
 * Only the title is required; the label, image, tip icon and tip text default to null.
 */
internal data class InformationCardUiState(
    val title: String,
    val label: String? = null,
    val image: @Composable (() -> Unit)? = null,
    val tipIcon: @Composable (() -> Unit)? = null,
    val tipText: String? = null
)
