/*
 * Adds a debug overlay that draws a content ID in bold magenta text behind the composable, at its
 * top-right corner. The label appears only when the shared debug flag is on; otherwise the
 * modifier is returned unchanged.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import com.normetra.contentful.ContentfulId

@Composable
fun Modifier.debugId(id: ContentfulId): Modifier {
    if (!com.normetra.mobile.ui_components.debugMode) return this
    val textMeasurer = rememberTextMeasurer()
    val style = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        color = Color.Magenta,
        shadow = Shadow(
            color = Color.Black,
            blurRadius = 2f
        )
    )
    return this.drawBehind {
        // Draws the id label in the top-right corner
        val textLayoutResult: TextLayoutResult = textMeasurer.measure(text = id.value, style = style)
        // The label's right edge sits 10 px inside the right edge; for example, a width of 300 and
        // text 80 wide give x = 210, and text wider than the view gives a negative x.
        val topLeft = Offset(
            size.width - textLayoutResult.size.width - 10f,
            0f
        )
        drawText(textMeasurer, id.value, topLeft, style)
    }
}
