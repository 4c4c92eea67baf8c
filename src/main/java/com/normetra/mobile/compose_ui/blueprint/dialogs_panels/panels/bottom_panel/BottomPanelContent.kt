/*
 * Lays out a bottom panel body as one column kept clear of the navigation bar: an optional header
 * row, an optional body in the secondary text colour, the caller's content, an optional scroll
 * region, then every button slot. Each alias group is folded to its first non-null value before
 * anything is drawn, and every part that is absent adds nothing.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * The body of a bottom panel: a title row with a close button, a body text, the caller's content
 * (scrolling when given as scrollableContent) and the buttons under it.
 *
 * The title may be given as title, titleText or headline and the body as body, bodyText or text;
 * the close button shows when onClose, onDismiss, onDismissRequest or onSwipeDownCloseButtonClicked
 * is given and calls the first of them that is set. Buttons come in the order of the parameters.
 */
@Composable
fun BottomPanelContent(
    modifier: Modifier = Modifier,
    title: CharSequence? = null,
    body: CharSequence? = null,
    onClose: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    onSwipeDownCloseButtonClicked: (() -> Unit)? = null,
    titleText: CharSequence? = null,
    headline: CharSequence? = null,
    bodyText: CharSequence? = null,
    text: CharSequence? = null,
    scrollableContent: (@Composable ColumnScope.() -> Unit)? = null,
    controls: (@Composable ColumnScope.() -> Unit)? = null,
    buttons: (@Composable ColumnScope.() -> Unit)? = null,
    primaryButton: (@Composable () -> Unit)? = null,
    secondaryButton: (@Composable () -> Unit)? = null,
    panelButtons: (@Composable () -> Unit)? = null,
    textButton: (@Composable () -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // When aliases overlap, the earlier parameter wins and the others are ignored, e.g. title "A"
    // with headline "B" shows "A".
    val shownTitle = title ?: titleText ?: headline
    val shownBody = body ?: bodyText ?: text
    // Same precedence for closing: with both onClose and onDismiss set, only onClose runs on tap.
    val close = onClose ?: onDismiss ?: onDismissRequest ?: onSwipeDownCloseButtonClicked
    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.s),
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
    ) {
        // The header row is left out only when there is neither a title nor a close action.
        if (shownTitle != null || close != null) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                if (shownTitle != null) {
                    TitleMediumText(text = shownTitle, modifier = Modifier.weight(1f))
                } else {
                    // The empty weighted column takes the title's space so the close button stays
                    // at the end of the row.
                    Column(modifier = Modifier.weight(1f)) {}
                }
                if (close != null) {
                    IconButton(onClick = close) {
                        // The content description is a fixed English string, not a string
                        // resource, so screen readers read it untranslated.
                        Icon(
                            painter = painterResource(R.drawable.ic_close),
                            contentDescription = "close",
                            modifier = Modifier.size(SsTheme.spacing.m),
                            tint = SsTheme.colors.buttonAction,
                        )
                    }
                }
            }
        }
        if (shownBody != null) {
            BodyMediumText(text = shownBody, color = SsTheme.colors.textSecondary)
        }
        // content always comes before scrollableContent and sits outside the scroll region.
        content()
        if (scrollableContent != null) {
            // weight with fill = false lets this region take only the height it needs, up to what
            // the other children leave, and scroll beyond that; weight only has effect when the
            // column's height is bounded.
            Column(
                modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
                content = scrollableContent,
            )
        }
        // Slots with a ColumnScope receiver get this column's scope, the others are called without
        // it; spacedBy puts its gap only between the children that are actually emitted.
        controls?.invoke(this)
        buttons?.invoke(this)
        primaryButton?.invoke()
        secondaryButton?.invoke()
        panelButtons?.invoke()
        textButton?.invoke()
        footer?.invoke(this)
    }
}
