package com.normetra.mobile.compose_ui.blueprint.buttons_links

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A composable that arranges button style elements like [Button] inline, in a single
 * full-width row.
 *
 * To use [ButtonGroupInline], populate the content with buttons, links or icon buttons where the order is determined
 * by the composable calls. The buttons are centered horizontally and vertically, with extra-small spacing between
 * them.
 *
 * @param modifier modify the element's layout, appearance, or behavior.
 * @param buttons the buttons of the group, which take a [RowScope] and are arranged in a row.
 */
@Composable
fun ButtonGroupInline(
    modifier: Modifier = Modifier,
    buttons: @Composable RowScope.() -> Unit
) {
    // fillMaxWidth comes before padding, so the padding insets the buttons inside the full width
    // instead of shrinking the row below its parent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SsTheme.spacing.m,
                vertical = SsTheme.spacing.s,
            ),
        horizontalArrangement = Arrangement.spacedBy(
            space = SsTheme.spacing.xs,
            alignment = Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        buttons()
    }
}

/**
 * A composable that arranges button style elements like [Button] vertically, in a single
 * full-width column.
 *
 * To use [ButtonGroup], populate the content with buttons, links or icon buttons where the order is determined by the
 * composable calls. The buttons are centered horizontally and vertically, with small spacing between them.
 *
 * @param modifier modify the element's layout, appearance, or behavior.
 * @param buttons the buttons of the group, which take a [ColumnScope] and are arranged in a column.
 */
@Composable
fun ButtonGroup(
    modifier: Modifier = Modifier,
    buttons: @Composable ColumnScope.() -> Unit
) {
    // The modifier passed in is applied first, so a caller's size or padding comes before the
    // group's own full width and m/s padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = SsTheme.spacing.m,
                vertical = SsTheme.spacing.s,
            ),
        verticalArrangement = Arrangement.spacedBy(
            space = SsTheme.spacing.s,
            alignment = Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        buttons()
    }
}

/**
 * Light and dark previews render the same content under SsTheme, so any difference between them
 * comes from the theme colors alone.
 */
@Preview(name = "BUTTON_GROUP — Light", group = "Buttons", showBackground = true)
@Composable
private fun ButtonGroupPreview_Light() {
    SsTheme {
        ButtonGroupPreview()
    }
}

@Preview(
    name = "BUTTON_GROUP — Dark",
    group = "Buttons",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun ButtonGroupPreview_Dark() {
    SsTheme {
        ButtonGroupPreview()
    }
}

/**
 * Internal rather than private so the same sample layout can be reused outside this file.
 */
@Composable
internal fun ButtonGroupPreview() {
    // The page is filled with bgPage so the preview shows the buttons against the theme's page
    // color in both light and dark modes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPage)
            .padding(
                vertical = SsTheme.spacing.m
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // align overrides the column's Start alignment for the headline alone, centering it while
        // the groups still fill the width.
        HeadlineMediumText(
            text = "Vertical Button Groups",
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
        )
        ButtonGroup(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Button(
                hierarchy = Button.Hierarchy.Tertiary,
                text = "Action",
                onClick = {}
            )
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action",
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        // The long middle label shows that in a column each button keeps its own width and is
        // centered, unlike the weighted inline rows.
        ButtonGroup(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Button(
                hierarchy = Button.Hierarchy.Tertiary,
                text = "Action",
                onClick = {}
            )
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action Action Action Action",
                onClick = {}
            )
            Button(
                hierarchy = Button.Hierarchy.Tertiary,
                text = "Action",
                onClick = {}
            )
        }
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        HeadlineMediumText(
            text = "Inline Button Groups",
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
        )
        // Each button takes weight 0.5f, so the two split the row's width left after the xs gap
        // evenly; without weight each would size to its own content.
        ButtonGroupInline(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action",
                onClick = {},
                modifier = Modifier.weight(weight = 0.5f)
            )
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action",
                onClick = {},
                modifier = Modifier.weight(weight = 0.5f)
            )
        }
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        ButtonGroupInline(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Weights of 0.33f each are relative, so three equal weights split the leftover width
            // into thirds even though they sum to 0.99; the longer label here shows the widths
            // stay equal regardless of text length.
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action",
                onClick = {},
                modifier = Modifier.weight(weight = 0.33f)
            )
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action Action",
                onClick = {},
                modifier = Modifier.weight(weight = 0.33f)
            )
            Button(
                hierarchy = Button.Hierarchy.Secondary,
                text = "Action",
                onClick = {},
                modifier = Modifier.weight(weight = 0.33f)
            )
        }
    }
}
