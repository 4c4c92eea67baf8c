package com.normetra.mobile.compose_ui.utility

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.OverlayScene
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.SceneStrategyScope

import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel

/**
 * Shows the top entry of the back stack in a bottom panel over the entries under it when the
 * entry's metadata holds [bottomSheet]; other entries are left to the next strategy.
 * Dismissing the panel goes back.
 */
class BottomSheetSceneStrategy<T : Any> : SceneStrategy<T> {

    override fun SceneStrategyScope<T>.calculateScene(entries: List<NavEntry<T>>): Scene<T>? {
        val last = entries.lastOrNull() ?: return null
        if (last.metadata[BOTTOM_SHEET_KEY] != true) return null
        @Suppress("UNCHECKED_CAST")
        val onCloseRequested = last.metadata[ON_CLOSE_REQUESTED_KEY] as? () -> Unit
        return BottomSheetScene(
            key = last.contentKey,
            entry = last,
            previousEntries = entries.dropLast(1),
            overlaidEntries = entries.dropLast(1),
            onBack = {
                onCloseRequested?.invoke()
                onBack()
            },
        )
    }

    companion object {
        private const val BOTTOM_SHEET_KEY = "bottom_sheet"
        private const val ON_CLOSE_REQUESTED_KEY = "bottom_sheet_on_close_requested"

        /** Metadata for an entry that is shown as a bottom panel; [onCloseRequested] runs when the user dismisses it. */
        fun bottomSheet(onCloseRequested: (() -> Unit)? = null): Map<String, Any> =
            mapOf(BOTTOM_SHEET_KEY to true) + listOfNotNull(onCloseRequested?.let { ON_CLOSE_REQUESTED_KEY to it })
    }
}

private class BottomSheetScene<T : Any>(
    override val key: Any,
    private val entry: NavEntry<T>,
    override val previousEntries: List<NavEntry<T>>,
    override val overlaidEntries: List<NavEntry<T>>,
    private val onBack: () -> Unit,
) : OverlayScene<T> {

    override val entries: List<NavEntry<T>> = listOf(entry)

    @OptIn(ExperimentalMaterial3Api::class)
    override val content: @Composable () -> Unit = {
        BottomPanel(onDismissRequest = onBack) {
            entry.Content()
        }
    }
}
