/*
 * Registers three processing-state routes with a navigation 3 entry provider: a full-screen
 * loading canvas, a spinner dialog and a blocker dialog, each keyed by its route type. Both dialog
 * entries carry DialogSceneStrategy metadata, so they show as dialogs. Back presses and taps
 * outside cannot dismiss them, and with the platform default width turned off the content sets its
 * own size. The composables at the end supply the content: a spinner inside a full-size Scaffold,
 * a bare spinner, and a spinner inside a card sized as a fraction of the available space.
 */
package com.normetra.mobile.navigation

import androidx.compose.ui.window.DialogProperties
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.scene.DialogSceneStrategy

import com.normetra.mobile.core.navigation.BlockerDialog
import com.normetra.mobile.core.navigation.LoadingCanvas
import com.normetra.mobile.core.navigation.LoadingSpinnerDialog
import com.normetra.mobile.core.navigation.ProcessingStateNavigationModule
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.theme.SsTheme

class ProcessingStateNavigationModuleImpl : ProcessingStateNavigationModule() {
    override fun EntryProviderScope<NavKey>.loadingCanvas() {
        entry<LoadingCanvas>(
            content = {
                LoadingCanvas()
            },
        )
    }

    override fun EntryProviderScope<NavKey>.loadingSpinnerDialog() {
        // Unlike the canvas entry, this entry and the blocker entry pass dialog metadata. That
        // metadata makes the scene strategy draw them over the current content rather than as full
        // screens.
        entry<LoadingSpinnerDialog>(
            metadata =
                DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                    ),
                ),
            content = {
                LoadingSpinnerDialog()
            },
        )
    }

    override fun EntryProviderScope<NavKey>.blockerDialog() {
        entry<BlockerDialog>(
            metadata =
                DialogSceneStrategy.dialog(
                    DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false,
                    ),
                ),
            content = {
                BlockerDialog()
            },
        )
    }
}

@Composable
internal fun LoadingCanvas() {
    // The empty topBar means no bar is drawn, so the Scaffold only provides a full-size container
    // behind the spinner.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {}
    ) {
        LoadingSpinnerDialog()
    }
}

@Composable
private fun LoadingSpinnerDialog() {
    AppLoadingSpinner()
}

@Composable
internal fun BlockerDialog() {
    // The card's size depends on the constraints it receives. With a 400 by 800 dp maximum, the
    // 0.50 and 0.20 fractions give a 200 by 160 dp card. Because the dialog turns off the platform
    // default width, those constraints come from the window rather than from a standard dialog
    // width.
    val elevation = CardDefaults.cardElevation(2.dp)
    val cardColors = CardDefaults.cardColors(SsTheme.colors.bgSurface)
    Card(
        modifier = Modifier
            .fillMaxWidth(fraction = 0.50f)
            .fillMaxHeight(fraction = 0.20f),
        colors = cardColors,
        elevation = elevation
    ) {
        AppLoadingSpinner()
    }
}
