package com.normetra.mobile.compose_ui.dsm.gif

import androidx.compose.ui.graphics.painter.Painter

/**
 * One image of an animated GIF.
 *
 * @param painter Painter that draws this image.
 * @param timeToDisplay Time in milliseconds to display this image.
 */
data class GifImage(val painter: Painter, val timeToDisplay: Long)
