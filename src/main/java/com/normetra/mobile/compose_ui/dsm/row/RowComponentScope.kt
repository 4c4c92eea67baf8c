/*
 * Declares a scope whose implementers must provide a composable POI taking text, display level and
 * modifier.
 */
package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.dsm.DisplayLevel

interface RowComponentScope {
    @Composable
    fun POI(text: String, displayLevel: DisplayLevel, modifier: Modifier)
}
