/*
 * Holds one accordion row: its title text and its composable content.
 */
package com.normetra.mobile.compose_ui.dsm.accordion

import androidx.compose.runtime.Composable

data class AccordionRowData(
    val title: String,
    val content: @Composable () -> Unit
)
