/*
 * Draws a circular floating action button whose look comes from its use. The use picks a container
 * color and an icon tint from the theme, and the purchase use also adds a thin circular outline.
 * The button is padded clear of the navigation bar inset and wraps its content. The two previews
 * render the default action variant in the default and dark theme configurations.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.fab
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme

object Fab {
    /**
     * Purchase reverses Action: its background is the inverse FAB color and its icon is tinted
     * with the FAB color.
     */
    enum class Use {
        Action,
        Purchase,
    }
}

@Composable
fun Fab(
    modifier: Modifier = Modifier,
    use: Fab.Use = Fab.Use.Action,
    icon: Int,
    onClick: () -> Unit,
) {
    val bkgsColor = when (use) {
        Fab.Use.Action -> SsTheme.colors.buttonFab
        Fab.Use.Purchase -> SsTheme.colors.buttonFabInverse
    }
    val foregroundColor = when (use) {
        Fab.Use.Action -> SsTheme.colors.buttonPrimaryFg
        Fab.Use.Purchase -> SsTheme.colors.buttonFab
    }
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .wrapContentSize()
            .then(
                if (use == Fab.Use.Purchase) {
                    // This 1dp ring uses the same color as the Purchase icon tint.
                    Modifier.border(1.dp, SsTheme.colors.buttonFab, CircleShape)
                } else {
                    Modifier
                }
            ),
        shape = CircleShape,
        containerColor = bkgsColor,
    ) {
        // Padding is applied outside the size, so the icon takes 32dp plus s on each side.
        Icon(
            painter = painterResource(icon),
            contentDescription = null, // decorative image
            tint = foregroundColor,
            modifier = Modifier
                .padding(SsTheme.spacing.s)
                .size(32.dp),
        )
    }
}

@Preview
@Composable
fun PreviewFab() {
    SsTheme {
        Fab(icon = R.drawable.ic_menu) {}
    }
}

@Preview
@Composable
fun PreviewDarkModeFab() {
    SsTheme(config = AppThemeConfig.DARK) {
        Fab(icon = R.drawable.ic_menu) {}
    }
}
