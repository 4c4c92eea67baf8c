/*
 * Defines composable lambdas that each render an InfoDialog sample on a full-size Box painted with
 * the page background color. All three samples share the same label, headline and body text, plus
 * a primary and a secondary button. They differ in their illustration: the first has none, the
 * second has a full-width drawable with isImageFullWidth true, and the third has a fixed-size
 * colored box with isImageFullWidth false. Each dialog lambda reads its button and image lambdas
 * from sibling properties only when it is invoked.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Because these are vals on an object, each lambda instance is created once, and the same instance
 * is passed to InfoDialog on every composition.
 */
object `ComposableSingletons$InfoDialogKt` {

    /**
     * The ColumnScope receiver means InfoDialog must invoke this from inside a column scope, and
     * both onClick handlers are empty, so tapping either button does nothing.
     */
    internal val `lambda$_2062052340`: @Composable ColumnScope.() -> Unit = {
        Button("Primary Button", onClick = {})
        Button(

            text = "Secondary Button",
            onClick = {},
            hierarchy = Button.Hierarchy.Secondary
        )
    }

    /**
     * Without an illustration, InfoDialog falls back to its own default for isImageFullWidth.
     */
    internal val `lambda$_1482991412`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage)
        ) {
            // The body text is resolved from a string resource during composition, so it follows
            // the current locale, while label and headline stay fixed literals.
            InfoDialog(

                label = "A label",
                headline = "A headline for dialog",
                body = stringResource(R.string.place_holder_text),
                buttons = `lambda$_2062052340`
            )
        }
    }

    /**
     * ContentScale.FillWidth scales the drawable to the available width while keeping its aspect
     * ratio, so the image height follows the drawable's proportions.
     */
    internal val `lambda$1081018372`: @Composable () -> Unit = {
        Image(

            painter = painterResource(R.drawable.il_place_holder_image),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    /**
     * This is the same primary and secondary pair as above, kept as a separate instance for the
     * full-width variant.
     */
    internal val `lambda$1484010705`: @Composable ColumnScope.() -> Unit = {
        Button("Primary Button", onClick = {})
        Button(

            text = "Secondary Button",
            onClick = {},
            hierarchy = Button.Hierarchy.Secondary
        )
    }

    /**
     * This variant uses the same text and buttons as the plain dialog, adding an image
     * illustration and isImageFullWidth set to true.
     */
    internal val `lambda$_384185967`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage)
        ) {
            InfoDialog(

                label = "A label",
                headline = "A headline for dialog",
                body = stringResource(R.string.place_holder_text),
                image = `lambda$1081018372`,
                isImageFullWidth = true,
                buttons = `lambda$1484010705`
            )
        }
    }

    /**
     * This draws a fixed 160 dp square filled with the illustration color and shaped by the
     * theme's medium shape, so its size stays the same regardless of how wide the dialog is.
     */
    internal val `lambda$_199408703`: @Composable () -> Unit = {
        Box(
            Modifier
                .background(
                    color = SsTheme.colors.bgIllustration,
                    shape = SsTheme.shapes.medium
                )
                .size(160.dp)
        )
    }

    /**
     * This is a third copy of the same button pair, this time for the fixed-size illustration
     * variant.
     */
    internal val `lambda$586080974`: @Composable ColumnScope.() -> Unit = {
        Button("Primary Button", onClick = {})
        Button(

            text = "Secondary Button",
            onClick = {},
            hierarchy = Button.Hierarchy.Secondary
        )
    }

    /**
     * This variant differs from the one above only in its illustration and in passing
     * isImageFullWidth as false, so the two can be compared side by side.
     */
    internal val `lambda$_1430132850`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPage)
        ) {
            InfoDialog(

                label = "A label",
                headline = "A headline for dialog",
                body = stringResource(R.string.place_holder_text),
                image = `lambda$_199408703`,
                isImageFullWidth = false,
                buttons = `lambda$586080974`
            )
        }
    }
}
