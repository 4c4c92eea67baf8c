/*
 * Lays out a page as a scrollable column holding an optional top section and main content, with an
 * optional section anchored below it that does not scroll. The scroll region takes all the height
 * the anchored section leaves. It fades its edges against the surface color and shares one
 * ScrollState with that fading edge. Overscroll is switched off for the whole page whenever
 * anchored content is supplied.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge

/**
 * Exposed under the layout's name so callers can space their own components; Kotlin lets the
 * object and the function share that name.
 */
object PageTemplateLayout {
    val SPACE_BETWEEN_COMPONENTS: Dp = 20.dp
}

/**
 * scrollState defaults to a remembered state; pass one in to read or drive the page's scroll
 * position from outside.
 */
@Composable
fun PageTemplateLayout(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    topSection: (@Composable TopSectionScope.() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null,
    anchoredContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Overscroll effect is only enabled when no bottom section is anchored
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides
                if (anchoredContent != null) null else OverscrollConfiguration()
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
        ) {
            // Modifier order matters here. Padding comes first so the fade sits inside the
            // margins, and the fade is applied outside verticalScroll so it stays fixed while the
            // content moves. weight(1f) lets the anchored section below take its height first.
            Column(
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .fillMaxWidth()
                    .verticalFadingEdge(
                        scrollState = scrollState,
                        length = fadingEdgeHeight,
                        color = SsTheme.colors.bgSurface,
                    )
                    .verticalScroll(state = scrollState)
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(space = SsTheme.spacing.xxs),
            ) {
                // Every child, spacers included, is separated by spacing.xxs, so the real gap
                // above topSection is spacing.m plus spacing.xxs.
                Spacer(modifier = Modifier.height(height = SsTheme.spacing.m))
                // topSection runs with TopSectionScopeInstance as its receiver, while content runs
                // in this scrolling column's ColumnScope.
                topSection?.invoke(TopSectionScopeInstance)
                Spacer(modifier = Modifier.height(height = SsTheme.spacing.l))
                content?.invoke(this)
            }
            if (anchoredContent != null) {
                AnchoredBottomSection(
                    content = anchoredContent
                )
            }
        }
    }
}

@Composable
private fun AnchoredBottomSection(
    content: @Composable ColumnScope.() -> Unit
) {
    // Uses the same horizontal padding as the scroll region so both sections line up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = horizontalPadding,
                end = horizontalPadding,
                bottom = 5.dp
            )
    ) {
        content()
    }
}

/**
 * Shared by the scroll region and the anchored section.
 */
private val horizontalPadding = 20.dp
private val fadingEdgeHeight = 72.dp

@Preview
@Composable
private fun PageTemplateLayoutPreview() {
    SsTheme {

    }
}
