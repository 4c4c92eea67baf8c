/*
 * Draw callback that draws nothing on the given canvas.
 */
package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

import androidx.compose.ui.graphics.drawscope.DrawScope

private object EmptyCanvasDraw : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) = Unit
}
