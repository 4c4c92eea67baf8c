/*
 * Builds the content of an education dialog in Jetpack Compose: an optional centered image, then a
 * padded surface-colored column with an optional label, optional title, body text with an optional
 * link, and one or two buttons. EducationDialogContentLayout is the entry point. It chooses
 * between the image and a top spacer, then passes its text and callbacks to the private
 * EducationDialogBodyContent overload. That overload checks that link and secondary-button
 * arguments come in pairs and turns them into body and buttons slots for the public slot-based
 * overload. The slot overload only stacks label, title, body and buttons in that order.
 */
package com.normetra.mobile.compose_ui.components.educational_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.compose_ui.theme.ThemePreviews

/**
 * Outer padding on the column's start, top and end, and the gap around the buttons. The column
 * adds none at the bottom, so the buttons supply the last 16dp.
 */
private val BODY_PADDING = 16.dp
/**
 * Gap below each of label, title and body text, keeping the stacked text 4dp apart.
 */
private val INNER_BODY_PADDING = 4.dp

/**
 * The body of the education dialog
 * Content should be formatted like so
 *
 * LABEL - uppercase - prominence 2 - style label + large
 * Title - prominence 2 - style title + large
 * Body - prominence 3 - style body + large
 * URL - prominence 3 - style link + large
 * Primary Button  - prominence 1 + large
 * Secondary Button  - prominence 2 + large
 */
@Composable
private fun EducationDialogBodyContent(
    primaryButtonText: String,
    primaryOnClick: () -> Unit,
    secondaryButtonText: String?,
    secondaryOnClick: (() -> Unit)?,
    // ONLY NEEDED IF YOU WANT A LINK
    linkedText: String? = null,
    urlOnClick: (() -> Unit)? = null,
    // LABEL
    labelText: String?,
    labelDisplayLevel: DisplayLevel = DisplayLevel.INFO,
    // TITLE
    titleText: String?,
    // BODY
    bodyText: String?
) {
    // Link text and its click handler must come together: passing only one makes require throw
    // IllegalArgumentException before anything is drawn. Passing neither skips the check and no
    // link is shown.
    if (linkedText != null || urlOnClick != null) {
        require(linkedText != null) { "Require linked text" }
        require(urlOnClick != null) { "Require URL on click" }
    }
    // Same pairing rule for the secondary button; with both null only the primary button is shown.
    if (secondaryButtonText != null || secondaryOnClick != null) {
        require(secondaryButtonText != null) { "Need secondary button text" }
        require(secondaryOnClick != null) { "Need secondary button on click" }
    }
    // Resolves to the public slot-based overload, since its body and buttons parameters take
    // composable lambdas rather than text.
    EducationDialogBodyContent(
        labelText = labelText,
        labelDisplayLevel = labelDisplayLevel,
        titleText = titleText,
        body = {
            if (bodyText != null) BodyLargeText(
                text = bodyText,
                modifier = Modifier.padding(bottom = INNER_BODY_PADDING)
            )
            if (urlOnClick != null) {
                // Shown only when urlOnClick is set; the check above guarantees linkedText is then
                // non-null, so the !! cannot fail.
                Link(
                    text = linkedText!!,
                    onClick = urlOnClick
                )
            }
        },
        buttons = {
            Button(
                text = primaryButtonText,
                modifier = Modifier.padding(
                    top = BODY_PADDING,
                    bottom = if (secondaryOnClick != null) 0.dp else BODY_PADDING
                ),
                onClick = primaryOnClick
            )
            if (secondaryOnClick != null) {
                // Drawn as a Tertiary button under the primary one, whose bottom padding drops to
                // 0dp in this case, so only this button's 16dp separates the pair from the bottom
                // edge; without a secondary button the primary takes that 16dp itself.
                Button(
                    text = secondaryButtonText!!,
                    modifier = Modifier.padding(bottom = BODY_PADDING),
                    onClick = secondaryOnClick,
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    )
}

/**
 * Slot-based layout shared with the text overload: label and title are drawn only when non-null,
 * then the body and buttons slots run in that order inside a ColumnScope, so callers can use
 * column modifiers on their children.
 */
@Composable
fun EducationDialogBodyContent(
    labelText: String?,
    labelDisplayLevel: DisplayLevel = DisplayLevel.INFO,
    titleText: String?,
    body: @Composable (ColumnScope.() -> Unit),
    buttons: @Composable (ColumnScope.() -> Unit)
) {
    // Full-width box paints the surface color behind the padded column, so the padding areas share
    // the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = SsTheme.colors.bgSurface)
    ) {
        // Bottom padding is 0dp because the buttons slot adds its own bottom space.
        Column(
            modifier = Modifier
                .padding(
                    start = BODY_PADDING,
                    top = BODY_PADDING,
                    end = BODY_PADDING,
                    bottom = 0.dp
                )
                .fillMaxWidth()
        ) {
            // Label color comes from the display level, which defaults to INFO.
            if (labelText != null)
                LabelLargeText(
                    text = labelText,
                    modifier = Modifier.padding(bottom = INNER_BODY_PADDING),
                    color = DisplayLevel.getTextColor(labelDisplayLevel)
                )
            // A null title is skipped entirely, so no 4dp gap is left for it.
            if (titleText != null)
                TitleLargeText(
                    text = titleText,
                    modifier = Modifier.padding(bottom = INNER_BODY_PADDING)
                )
            // body
            body()
            // buttons
            buttons()
        }
    }
}

/**
 * IMAGE - NULLABLE
 * LABEL
 * Title - prominence 2 - style title + large
 * Body - prominence 3 - style body + large
 * URL - prominence 3 - style link + large
 * Primary Button  - prominence 1 + large
 * Secondary Button  - prominence 2 + large
 */
@Composable
fun EducationDialogContentLayout(
    image: Painter?,
    imageDescription: String?,
    // BUTTONS
    primaryButtonText: String,
    primaryOnClick: () -> Unit,
    secondaryButtonText: String?,
    secondaryOnClick: (() -> Unit)?,
    // ONLY NEEDED IF YOU WANT A LINK
    linkedText: String? = null,
    urlOnClick: (() -> Unit)? = null,
    // LABEL
    labelText: String?,
    labelDisplayLevel: DisplayLevel = DisplayLevel.INFO,
    // TITLE
    titleText: String?,
    // BODY
    bodyText: String?,
    // IMAGE
    imagePaddingValues: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
) {
    // Surface-colored column that scrolls vertically, so long body text or a tall image stays
    // reachable when the dialog is shorter than its content.
    Column(
        modifier = Modifier
            .background(color = SsTheme.colors.bgSurface)
            .wrapContentSize()
            .verticalScroll(rememberScrollState())
    ) {
        // add image if it exists
        if (image != null && imageDescription != null) {
            // The image is drawn only when both painter and description are given; an image
            // without a description falls through to the spacer branch.
            EducationDialogImageContent(
                image = image,
                imageDescription = imageDescription,
                imagePaddingValues = imagePaddingValues
            )
        } else {
            // Empty spacer whose top padding leaves 8dp above the text when there is no image.
            Spacer(modifier = Modifier.padding(top = 8.dp))
        }
        // Passes text and callbacks by name to the private overload, which applies the pairing
        // checks for the link and the secondary button.
        EducationDialogBodyContent(
            labelText = labelText,
            labelDisplayLevel = labelDisplayLevel,
            titleText = titleText,
            bodyText = bodyText,
            linkedText = linkedText,
            primaryButtonText = primaryButtonText,
            urlOnClick = urlOnClick,
            secondaryButtonText = secondaryButtonText,
            secondaryOnClick = secondaryOnClick,
            primaryOnClick = primaryOnClick
        )
    }
}

/**
 * Centers the image across the full width; its width wraps to the painter's size plus
 * imagePaddingValues, which default to zero.
 */
@Composable
private fun EducationDialogImageContent(
    image: Painter,
    imageDescription: String?,
    imagePaddingValues: PaddingValues
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = SsTheme.colors.bgSurface),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = image,
            contentDescription = imageDescription,
            modifier = Modifier
                .padding(imagePaddingValues)
                .wrapContentWidth()
        )
    }
}

@ThemePreviews
@Composable
private fun EducationDialogBodyPreview() {
    SsTheme {
        // Every optional argument is filled, so the preview shows label, title, body, link and
        // both buttons at once.
        EducationDialogBodyContent(
            labelText = "Label Text - uppercase",
            titleText = "I am a title",
            bodyText = "I am some body text that describes stuff and things.",
            linkedText = "I am a link to somewhere.",
            primaryButtonText = "Button",
            secondaryButtonText = "Cancel to nowhere",
            primaryOnClick = {},
            secondaryOnClick = {},
            urlOnClick = {}
        )
    }
}
