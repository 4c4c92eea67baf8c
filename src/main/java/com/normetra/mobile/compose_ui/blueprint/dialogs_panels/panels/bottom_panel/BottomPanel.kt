/*
 * Wraps the Material 3 ModalBottomSheet in a composable that always uses top-only rounded corners
 * and no drag handle, and passes dismissal, sheet state, properties and content straight through.
 * A preview shows the panel fully expanded inside the app theme.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme

/** Panels have rounded top corners only. */
private val bottomPanelShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

/**
 * The default sheetState is remembered at the call site, so a caller that must show or hide the
 * sheet from code has to pass its own state.
 */
@Composable
fun BottomPanel(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismissRequest: () -> Unit,
    properties: ModalBottomSheetProperties = ModalBottomSheetProperties(),
    sheetContent: @Composable () -> Unit,
) {
    // The sheet is shown without a drag handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = bottomPanelShape,
        dragHandle = null,
        properties = properties,
    ) {
        // sheetContent has no ColumnScope receiver, so column-only modifiers such as weight are
        // not available to it.
        sheetContent()
    }
}

@Preview
@Composable
private fun BottomPanelPreview() {
    SsTheme {
        // skipPartiallyExpanded makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // The back press is disabled here, and the empty callback ignores any other dismissal
        // request.
        BottomPanel(
            onDismissRequest = {},
            sheetState = sheetState,
            properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false),
        ) {
            Row(Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                Text(text = "Sheet content", modifier = Modifier.wrapContentHeight())
            }
        }
    }
}
