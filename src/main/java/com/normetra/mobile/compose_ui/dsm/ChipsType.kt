/*
 * Maps each chip style to the theme colour that Chips paints behind its text, so adding a constant
 * adds a chip colour.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.theme.ssBlack
import com.normetra.mobile.compose_ui.theme.ssBlueBase
import com.normetra.mobile.compose_ui.theme.ssRedBase
import com.normetra.mobile.compose_ui.theme.ssSlateBase

enum class ChipsType(val color: Color) {
    RED(ssRedBase),
    BLUE(ssBlueBase),
    SLATE(ssSlateBase),
    BLACK(ssBlack)
}
