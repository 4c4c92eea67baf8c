/*
 * Draws a gray vertical line, five pixels wide, down the horizontal center of the canvas from top
 * to bottom, so it fits whatever size the canvas is given.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.normetra.mobile.compose_ui.theme.ssGrayBasic

private object TimelineConnectorDraw : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) = with(canvas) {
        val canvasWidth = size.width
        val canvasHeight = size.height

        drawLine(
            color = ssGrayBasic,
            start = Offset(canvasWidth / 2, 0f),
            end = Offset(canvasWidth / 2, canvasHeight),
            strokeWidth = 5f
        )
    }
}
