/*
 * Builds an informational dialog out of optional parts. InfoDialog opens a Compose Dialog window
 * and passes every field to InfoDialogContent, which draws a themed surface column. That column
 * holds an optional centered image above BottomContent, which stacks the label, headline and body
 * text and then any buttons. Each text part and the button group is skipped when its argument is
 * null, so a call with everything null yields only the empty surface. The previews render
 * InfoDialogContent directly, without a Dialog window.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.LabelLargeText

/**
 * The label color is always the theme's textInfo, so a caller needing another color must place
 * InfoDialogContent in its own window. The modifier styles the content column, not the window.
 */
@Composable
fun InfoDialog(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence? = null,
    body: CharSequence? = null,
    image: @Composable (() -> Unit)? = null,
    isImageFullWidth: Boolean? = null, // true places the image flush with the top edge; otherwise it gets top padding
    onDismissRequest: () -> Unit = {},
    buttons: (@Composable ColumnScope.() -> Unit)? = null,
    properties: DialogProperties = DialogProperties()
) {
    // Dialog calls onDismissRequest on a back press or an outside tap, as allowed by properties.
    // With the default empty lambda the dialog stays shown until the caller stops composing it.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        InfoDialogContent(
            modifier = modifier,
            label = label,
            headline = headline,
            body = body,
            image = image,
            isImageFullWidth = isImageFullWidth,
            labelColor = SsTheme.colors.textInfo,
            buttons = buttons
        )
    }
}

@Composable
fun InfoDialogContent(
    modifier: Modifier = Modifier,
    label: CharSequence? = null,
    headline: CharSequence? = null,
    body: CharSequence? = null,
    image: @Composable (() -> Unit)? = null,
    isImageFullWidth: Boolean? = null, // true places the image flush with the top edge; otherwise it gets top padding
    labelColor: Color = SsTheme.colors.textInfo,
    buttons: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The surface color and the medium shape come from SsTheme, so the dialog follows whichever
    // theme is active.
    Column(modifier = modifier.background(SsTheme.colors.bgSurface, SsTheme.shapes.medium)) {
        // Only an explicit true removes the top padding. Both null and false take the padding, so
        // the default call pads the image by spacing.m.
        val imageModifier = if (isImageFullWidth == true) Modifier else Modifier.padding(top = SsTheme.spacing.m)
        if (image != null) {
            // fillMaxWidth with Center alignment centers a narrower image horizontally, such as
            // the 176dp images in the previews.
            Box(imageModifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                image()
            }
        }
        // BottomContent receives a plain Modifier; the caller's modifier applies only to the outer
        // Column.
        BottomContent(
            labelColor = labelColor,
            modifier = Modifier,
            label = label,
            headline = headline,
            body = body,
            buttons = buttons
        )
    }
}

@Composable
private fun BottomContent(
    labelColor: Color,
    modifier: Modifier = Modifier,
    label: CharSequence?,
    headline: CharSequence?,
    body: CharSequence?,
    buttons: (@Composable ColumnScope.() -> Unit)? = null
) {
    // There is no bottom padding here. Whatever space sits under the body comes from the button
    // group or from nothing at all.
    Column(
        modifier.padding(
            start = SsTheme.spacing.m,
            top = SsTheme.spacing.m,
            end = SsTheme.spacing.m
        )
    ) {
        // The label is drawn in labelColor, which comes from InfoDialogContent's parameter, and it
        // keeps spacing.xs below it.
        label?.let {
            LabelLargeText(
                text = it,
                modifier = Modifier.padding(bottom = SsTheme.spacing.xs),
                color = labelColor
            )
        }
        // When the headline and the body are both present, the gap between them is xxs below the
        // headline plus xs above the body.
        headline?.let {
            HeadlineLargeText(
                text = it,
                modifier = Modifier.padding(bottom = SsTheme.spacing.xxs)
            )
        }
        body?.let {
            BodyLargeText(
                text = it,
                modifier = Modifier.padding(top = SsTheme.spacing.xs)
            )
        }
    }
    // ButtonGroup sits outside the padded inner Column, so it does not get the start and end
    // padding of spacing.m. It is laid out next in the outer Column of InfoDialogContent.
    buttons?.let {
        ButtonGroup(buttons = it)
    }
}

/**
 * This preview shows the text and three actions with no image, so the first content is the padded
 * text column.
 */
@ThemePreviews
@Composable
private fun InfoDialogPreviewNoImage() {
    SsTheme {
        InfoDialogContent(
            label = "Heading",
            headline = "Title",
            body = "Add all of the information and instructions that the user needs to take action in this section.",
            buttons = {
                Button(text = "Button", onClick = {})
                Button(text = "Button", onClick = {}, hierarchy = Button.Hierarchy.Tertiary)
                Link(text = "Button", onClick = {})
            }
        )
    }
}

/**
 * Setting isImageFullWidth to false gives the image top padding of spacing.m above it.
 */
@ThemePreviews
@Composable
private fun InfoDialogPreviewWithImage() {
    SsTheme {
        InfoDialogContent(
            label = "Heading",
            headline = "Title",
            body = "Add all of the information and instructions that the user needs to take action in this section.",
            image = { Image(modifier= Modifier.size(width = 176.dp, height = 176.dp),
                painter = painterResource(id = R.drawable.brand_release_notes),
                contentDescription = null
            ) },
            isImageFullWidth = false,
            labelColor = SsTheme.colors.textInfo,
            buttons = {
                Button(text = "Button", onClick = {})
                Button(text = "Button", onClick = {}, hierarchy = Button.Hierarchy.Tertiary)
                Link(text = "Button", onClick = {})
            }
        )
    }
}

/**
 * This preview uses a longer body and only two actions, to check text wrapping and a smaller
 * button group.
 */
@ThemePreviews
@Composable
private fun InfoDialogPreviewWithSquareImage() {
    SsTheme {
        InfoDialogContent(
            label = "Heading",
            headline = "Title",
            body = "Add all of the information and instructions that the user needs to take action in this section. Can be multiple lines.",
            image = { Image(modifier= Modifier.size(width = 176.dp, height = 176.dp),
                painter = painterResource(id = R.drawable.brand_update_preferences),
                contentDescription = null
            ) },
            isImageFullWidth = false,
            labelColor = SsTheme.colors.textInfo,
            buttons = {
                Button(text = "Button", onClick = {})
                Link(text = "Button", onClick = {})
            }
        )
    }
}
