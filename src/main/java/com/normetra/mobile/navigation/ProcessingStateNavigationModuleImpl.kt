package com.normetra.mobile.navigation

import androidx.compose.ui.window.DialogProperties
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.scene.DialogSceneStrategy

import com.normetra.mobile.core.navigation.BlockerDialog
import com.normetra.mobile.core.navigation.LoadingCanvas
import com.normetra.mobile.core.navigation.LoadingSpinnerDialog
import com.normetra.mobile.core.navigation.ProcessingStateNavigationModule

class ProcessingStateNavigationModuleImpl : ProcessingStateNavigationModule() {
    override fun EntryProviderScope<NavKey>.loadingCanvas() {
        entry<LoadingCanvas>(
            content = {
                LoadingCanvas()
            },
        )
    }

    /**
     * Neither back press nor an outside tap can dismiss the spinner dialog, so it stays until the
     * route is removed from the back stack.
     */
    override fun EntryProviderScope<NavKey>.loadingSpinnerDialog() {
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

    /**
     * Same non-dismissable, full-width dialog setup as the spinner, used to block input while it
     * shows.
     */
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
