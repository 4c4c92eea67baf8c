/*
 * Holds two composable lambdas with the same body. Each shows the action and purchase variants of
 * Fab one above the other, so the two color schemes can be compared. The lambdas take no input,
 * and every button click does nothing.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links.fab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

// Shared sample content: an action FAB and a purchase FAB stacked in a column.
object `ComposableSingletons$FabKt` {
    internal val `lambda$424443111`: @Composable () -> Unit = {
        Column {
            Fab(use = Fab.Use.Action, icon = R.drawable.ic_plus, onClick = {})
            // The padding on an empty Spacer sets its size, so the gap between the buttons is
            // twice xxs; for example, 4dp of xxs gives an 8dp gap.
            Spacer(Modifier.padding(SsTheme.spacing.xxs))
            Fab(use = Fab.Use.Purchase, icon = R.drawable.ic_plus, onClick = {})
        }
    }
    /**
     * Its content is the same as the lambda above.
     */
    internal val `lambda$1734085504`: @Composable () -> Unit = {
        Column {
            Fab(use = Fab.Use.Action, icon = R.drawable.ic_plus, onClick = {})
            Spacer(Modifier.padding(SsTheme.spacing.xxs))
            Fab(use = Fab.Use.Purchase, icon = R.drawable.ic_plus, onClick = {})
        }
    }
}
