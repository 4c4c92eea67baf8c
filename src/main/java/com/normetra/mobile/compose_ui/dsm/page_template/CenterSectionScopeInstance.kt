/*
 * Provides the single implementation of CenterSectionScope as an object, so callers can pass it as
 * a lambda receiver. Static icons are drawn through painterResource and Image, and the animated
 * variant hands its image list to GifContainer.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.dsm.gif.GifContainer
import com.normetra.mobile.compose_ui.dsm.gif.GifImage

object CenterSectionScopeInstance: CenterSectionScope {

    @Composable
    override fun MainIcon(modifier: Modifier, @DrawableRes id: Int, contentDescription: String) {
        Image(
            painter = painterResource(id = id),
            contentDescription = contentDescription,
            modifier = modifier.fillMaxWidth()
        )
    }

    @Composable
    override fun MainIcon(@DrawableRes id: Int) {
        // Delegates to the full overload with a plain Modifier, so the icon still gets
        // fillMaxWidth.
        MainIcon(Modifier, id, "")
    }

    @Composable
    override fun MainIconAnimated(images: List<GifImage>) {
        GifContainer(images = images)
    }

}
