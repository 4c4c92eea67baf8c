/*
 * Draws the dashboard status title row with a button that toggles a local edit mode and reports
 * each new mode through onReorderClick. The title places its own TapInterceptor in the slot from
 * LocalTapInterceptorSlot. While edit mode is on, it collects that interceptor's unhandled taps to
 * leave edit mode. The button calls markHandled before it toggles the mode.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.dashboard.LocalTapInterceptorSlot
import com.normetra.mobile.features.dashboard.TapInterceptor

@Composable
fun OverviewTitle(
    modifier: Modifier = Modifier,
    onReorderClick: (inDragMode: Boolean) -> Unit,
) {
    // Plain remember, so the mode starts false again whenever the title re-enters composition.
    val editMode = remember { mutableStateOf(false) }
    val interceptor = LocalTapInterceptorSlot.current
    // Remembered so one instance lives across recompositions; both effects key on it.
    val sentinel = remember { TapInterceptor() }

    // Register the sentinel while the title is composed; clear it when the title leaves
    // the composition.
    DisposableEffect(interceptor, sentinel) {
        interceptor.interceptor = sentinel
        onDispose { interceptor.interceptor = null }
    }

    // While in edit mode, any tap the dashboard reports as unhandled exits edit mode.
    LaunchedEffect(sentinel, editMode.value) {
        // Keyed on the mode, this effect restarts on every toggle: turning it off cancels the
        // running collection, and this return starts none.
        if (!editMode.value) return@LaunchedEffect
        sentinel.unhandledTaps.collect {
            // Changing the key cancels this collector afterwards, but the callback below still
            // runs first because nothing suspends in between.
            editMode.value = false
            onReorderClick(false)
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleMediumText(
            text = stringResource(R.string.dashboard_tab_status),
            modifier = Modifier.weight(1f),
            maxLines = 1,
        )
        ReorderButton(
            inReorderMode = editMode.value,
            onClick = {
                // Consume the current gesture before toggling edit mode.
                sentinel.markHandled()
                editMode.value = !editMode.value
                onReorderClick(editMode.value)
            },
        )
    }
}

@Composable
private fun ReorderButton(
    inReorderMode: Boolean,
    onClick: () -> Unit,
) {
    // Both branches share onClick, so the icon enters edit mode and the done button leaves it.
    if (!inReorderMode) {
        IconButton(
            onClick = onClick,
        ) {
            SsRefreshIcon()
        }
        return
    }

    Button(
        text = stringResource(R.string.button_text_done),
        onClick = onClick,
        hierarchy = Button.Hierarchy.Tertiary,
    )
}

@Preview
@Composable
private fun PreviewOverviewTitle() {
    SsTheme {
        // The no-op callback leaves the preview in its starting, non-edit state.
        OverviewTitle(onReorderClick = {})
    }
}
