package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextLayoutResult
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A component that displays the page headline text.
 *
 * @param headline The headline text to be displayed at the top of the page.
 * @param supportingText The optional supporting text to be displayed below the headline.
 * @param label The optional label to be displayed above the headline.
 * @param labelIsAlert Determines if the label should display an alert style.
 * @param link The optional link to be displayed below the supporting text.
 * @param progress The optional progress indicator to be displayed below the supporting text (or link, if any).
 * @param onClick Callback to be invoked when [headline] is clicked. The callback receives the character
 * offset in [headline] closest to the tapped position.
 */
@Composable
fun PageHeadline(
    modifier: Modifier = Modifier,
    headline: CharSequence,
    supportingText: CharSequence? = null,
    label: CharSequence? = null,
    labelIsAlert: Boolean = false,
    link: @Composable (ColumnScope.() -> Unit)? = null,
    progress: @Composable (ColumnScope.() -> Unit)? = null,
    onClick: ((Int) -> Unit)? = null,
) {
    // Set by onTextLayout only when onClick is non-null; a tap before the first layout finds null
    // and is ignored.
    var layoutResult: TextLayoutResult? by remember { mutableStateOf(null) }
    // Keyed on onClick so a new callback rebuilds the handler; pointerInput is keyed the same way,
    // restarting the gesture detector with the current lambda.
    val pointerInputEventHandler: PointerInputEventHandler = remember(onClick) {
        PointerInputEventHandler {
            detectTapGestures(
                onTap = { pos ->
                    layoutResult?.let {
                        if (onClick != null) {
                            // Maps the tap position to the nearest character offset in the
                            // laid-out headline, which is what onClick receives.
                            val index = it.getOffsetForPosition(pos)
                            onClick(index)
                        }
                    }
                },
            )
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.m,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.l,
            ),
    ) {
        // The spacer belongs to the label, so an absent label leaves no gap above the headline.
        if (label != null) {
            LabelMediumText(
                label,
                color = if (labelIsAlert) SsTheme.colors.textError else SsTheme.colors.textInfo,
            )
            Spacer(Modifier.height(SsTheme.spacing.xxs))
        }
        // Without a click callback the headline gets no pointer handler and no layout capture, so
        // it does not consume taps.
        if (onClick != null) {
            HeadlineLargeText(
                headline,
                modifier = Modifier.pointerInput(onClick, pointerInputEventHandler),
                onTextLayout = { layoutResult = it },
            )
        } else {
            HeadlineLargeText(
                headline,
            )
        }
        if (supportingText != null) {
            BodyLargeText(
                supportingText,
                modifier = Modifier.padding(top = SsTheme.spacing.xxs),
            )
        }
        // Progress follows the link when both are given, with a slightly larger gap.
        if (link != null) {
            Spacer(Modifier.height(SsTheme.spacing.xxs))
            link()
        }
        if (progress != null) {
            Spacer(Modifier.height(SsTheme.spacing.xs))
            progress()
        }
    }
}
