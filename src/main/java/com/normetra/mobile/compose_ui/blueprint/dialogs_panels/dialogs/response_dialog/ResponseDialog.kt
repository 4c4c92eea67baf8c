/*
 * Builds a one-button response dialog in Compose. ResponseDialog hosts ResponseDialogContent
 * inside a platform Dialog and forwards the dismiss callback and window properties to it. The
 * content draws a surface-coloured Column with the theme's medium shape, places an optional image
 * slot at the top, and then uses BottomContent to add a centred headline, a centred body and a
 * button group. The preview renders the content on its own, without a dialog window.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.response_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Response Dialog component.
 *
 */
@Composable
fun ResponseDialog(
    modifier: Modifier = Modifier,
    headline: CharSequence? = null,
    body: CharSequence? = null,
    image: (@Composable (() -> Unit))? = null,
    imageSize: ResponseDialogImageSize = ResponseDialogImageSize.Medium,
    onDismissRequest: () -> Unit = { },
    properties: DialogProperties = DialogProperties(),
    buttonText: String,
    onButtonClick: () -> Unit
) =
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // The dialog window stays on screen for as long as the caller keeps composing it. The
        // default onDismissRequest does nothing, so a back press or an outside tap only closes the
        // dialog if the caller stops showing it.
        ResponseDialogContent(
            modifier = modifier,
            headline = headline,
            body = body,
            image = image,
            imageSize = imageSize,
            buttonText = buttonText,
            onButtonClick = onButtonClick
        )
    }

/**
 * Response Dialog Content component.
 */
@Composable
fun ResponseDialogContent(
    modifier: Modifier = Modifier,
    headline: CharSequence? = null,
    body: CharSequence? = null,
    image: (@Composable (() -> Unit))? = null,
    imageSize: ResponseDialogImageSize = ResponseDialogImageSize.Medium,
    buttonText: String,
    onButtonClick: () -> Unit
) =
    Column(
        modifier = modifier.background(
            color = SsTheme.colors.bgSurface,
            shape = SsTheme.shapes.medium
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When image is null, no Box is emitted, so its top padding disappears too. Otherwise the
        // image is held in a box sized by imageSize and centred within it.
        image?.let {
            Box(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.m)
                    .size(imageSize.size),
                contentAlignment = Alignment.Center
            ) {
                it()
            }
        }
        // The caller's modifier applies only to the outer Column, so any padding, size or
        // background it carries is not applied again to the text block inside.
        BottomContent(
            modifier = Modifier,
            headline = headline,
            body = body,
            buttonText = buttonText,
            onButtonClick = onButtonClick
        )
    }

/**
 * BottomContent emits a text Column and then a ButtonGroup as siblings. Both land in the outer
 * Column of ResponseDialogContent, so the buttons sit below the text and are centred horizontally.
 */
@Composable
private fun BottomContent(
    modifier: Modifier = Modifier,
    headline: CharSequence?,
    body: CharSequence?,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    // Padding is set on the start, top and end only. No bottom padding is added here.
    Column(
        modifier = modifier.padding(
            start = SsTheme.spacing.m,
            top = SsTheme.spacing.m,
            end = SsTheme.spacing.m
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // The Column aligns its children to the start, so each text centres itself with
        // align(CenterHorizontally).
        headline?.let {
            HeadlineLargeText(
                modifier = Modifier
                    .padding(bottom = SsTheme.spacing.xxs)
                    .align(Alignment.CenterHorizontally),
                text = headline,
                textAlign = TextAlign.Center
            )
        }

        // When both texts are shown, the gap between them is xxs plus xs. Without a headline, the
        // body keeps only its xs top padding.
        body?.let {
            BodyLargeText(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs)
                    .align(Alignment.CenterHorizontally),
                text = body,
                textAlign = TextAlign.Center
            )
        }
    }

    // The button group is always shown, even when headline, body and image are all null.
    ButtonGroup(
        buttons = {
            Button(text = buttonText, onClick = onButtonClick)
        }
    )
}

@Composable
@PreviewLightDark
private fun ResponseDialogPReview() =
    SsTheme {
        // The padding comes before the background in the modifier chain, so the surface is drawn
        // inset by 16dp.
        ResponseDialogContent(
            modifier = Modifier
                .padding(all = 16.dp),
            headline = "We didn't find any service requests for your serial number.",
            body = "Account verification is required before placing your request,",
            buttonText = "Register",
            onButtonClick = { }
        )
    }
