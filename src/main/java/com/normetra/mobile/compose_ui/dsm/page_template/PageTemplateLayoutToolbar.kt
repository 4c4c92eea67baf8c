/*
 * Builds a transparent Material 3 top app bar for page templates. The first overload turns a
 * close-icon flag into an actions slot and hands everything to the second overload. The second
 * overload places an optional title, an optional navigation button and the given actions into
 * TopAppBar. Both buttons only forward their click lambdas, and Boolean flags decide whether they
 * are shown.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ToolbarText

/**
 * The named argument actions exists only on the second overload, so this call always resolves to
 * it. The close button is placed in the trailing actions area only when hasCloseIcon is true.
 */
@Composable
fun PageTemplateLayoutToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    hasNavigationIcon: Boolean = false,
    hasCloseIcon: Boolean = false,
    onNavigationIconClick: () -> Unit = {},
    onCloseIconClick: () -> Unit = {}
) = PageTemplateLayoutToolbar(
    modifier = modifier
        .statusBarsPadding(),
    title = title,
    hasNavigationIcon = hasNavigationIcon,
    onNavigationIconClick = onNavigationIconClick,
    actions = {
        if (hasCloseIcon) {
            PageTemplateLayoutCloseIcon(onCloseIconClick)
        }
    }
)

@Composable
fun PageTemplateLayoutToolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    hasNavigationIcon: Boolean = false,
    onNavigationIconClick: () -> Unit = {},
    actions: @Composable (RowScope.() -> Unit) = {}
) {
    // The container colour is transparent, so the page background shows behind the bar. A null
    // title leaves the title slot empty instead of drawing blank text.
    TopAppBar(
        windowInsets = TopAppBarDefaults.windowInsets,
        modifier = modifier
            .statusBarsPadding(),
        colors = TopAppBarDefaults
            .topAppBarColors(containerColor = Color.Transparent),
        title = {
            title?.let {
                ToolbarText(it)
            }
        },
        navigationIcon = {
            if (hasNavigationIcon) {
                PageTemplateLayoutNavigationIcon(onNavigationIconClick)
            }
        },
        actions = actions
    )
}

@Composable
private fun PageTemplateLayoutNavigationIcon(onNavigationIconClick: () -> Unit) {
    IconButton(
        onClick = onNavigationIconClick
    ) {

    }
}

@Composable
private fun PageTemplateLayoutCloseIcon(onCloseIconClick: () -> Unit) {
    IconButton(
        onClick = onCloseIconClick
    ) {

    }
}

@Preview
@Composable
private fun PageTemplateLayoutToolbarPreview() {
    // Each preview wraps the toolbar in SsTheme so it renders under the app theme. One preview
    // shows a title and the other shows the all-default bar.
    SsTheme {
        PageTemplateLayoutToolbar(title = "Toolbar Text")
    }
}

@Preview
@Composable
private fun PageTemplateLayoutToolbarNoTitlePreview() {
    SsTheme {
        PageTemplateLayoutToolbar()
    }
}
