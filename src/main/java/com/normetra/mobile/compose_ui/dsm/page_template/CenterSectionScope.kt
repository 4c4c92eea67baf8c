/*
 * Declares the receiver scope for a page's center section: composable helpers that draw a static
 * drawable icon or an animated GIF image sequence.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.dsm.gif.GifImage

interface CenterSectionScope{

    @Composable
    fun MainIcon(@DrawableRes id: Int)

    @Composable
    fun MainIcon(modifier: Modifier, @DrawableRes id: Int, contentDescription: String)

    @Composable
    fun MainIconAnimated(images: List<GifImage>)

}
