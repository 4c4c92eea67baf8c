/*
 * Collects a page's parts through a builder block and then renders them inside a scaffold with a
 * scrolling layout. PageTemplateBuilder creates a new builder and runs the caller's block on it.
 * That block records the top bar, the top-section texts, the content, the buttons and the anchored
 * content. Init is called last to compose everything. The label, headline and body callbacks are
 * evaluated at once when the block calls them, not later during composition. The builder is
 * recreated on each recomposition of PageTemplateBuilder, so no configuration carries over between
 * compositions.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.SsTheme

class PageTemplateLayoutBuilder {
    private var topBar: @Composable () -> Unit = {}
    private val topSectionBuilder = PageTemplateLayoutTopSectionBuilder()
    private val contentBuilder = PageTemplateLayoutContentBuilder()
    private val anchorContentBuilder = PageTemplateLayoutAnchoredContentBuilder()

    fun topBar(content: @Composable () -> Unit) {
        topBar = content
    }

    fun label(
        displayLevel: DisplayLevel = DisplayLevel.INFO,
        callback: () -> String,
    ) {
        // The callback runs right here while the block executes, so the label text is fixed at
        // configuration time rather than read during composition.
        topSectionBuilder.setLabel(callback(), displayLevel)
    }

    fun headline(topIcon: Painter? = null, callback: () -> String) {
        topSectionBuilder.setHeadline(callback(), topIcon)
    }

    fun body(
        callback: () -> CharSequence,
    ) {
        topSectionBuilder.setBody(callback())
    }

    // Buttons go either into the scrolling content or into the anchored area at the bottom
    fun actionButtons(
        anchorToBottom: Boolean = false,
        content: PageTemplateLayoutActionButtonBuilder.() -> Unit,
    ) = if (anchorToBottom) {
        anchorContentBuilder.setActionButtons(content)
    } else {
        contentBuilder.setActionButtons(content)
    }

    fun anchoredContent(callback: @Composable ColumnScope.() -> Unit) {
        anchorContentBuilder.content(callback)
    }

    fun content(callback: @Composable CenterSectionScope.() -> Unit) {
        contentBuilder.content(callback)
    }

    @Composable
    fun Init(modifier: Modifier, scrollState: ScrollState, backgroundColor: Color) {
        // The anchored section is resolved before the scaffold is built, so the layout learns up
        // front whether there is anything to anchor.
        val anchoredContentInit = anchorContentBuilder.init()
        PageTemplateLayoutScaffold(modifier, topBar, backgroundColor) {
            PageTemplateLayout(
                scrollState = scrollState,
                topSection = {
                    topSectionBuilder.init(this)
                },
                content = {
                    contentBuilder.init().invoke(this)
                },
                anchoredContent = anchoredContentInit?.let {
                    {
                       it.invoke(this)
                    }
                }
            )
        }
    }
}

@Composable
fun PageTemplateBuilder(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    backgroundColor: Color = SsTheme.colors.bgPage,
    callback: PageTemplateLayoutBuilder.() -> Unit
) {
    // A fresh builder is made on every call, so each recomposition rebuilds the page from the
    // callback alone.
    val builder = PageTemplateLayoutBuilder()
    callback(builder)
    builder.Init(modifier, scrollState, backgroundColor)
}

@Composable
@Preview
private fun TestPageLayoutScreens() {
    SsTheme {
        Column {
        }
    }
}
