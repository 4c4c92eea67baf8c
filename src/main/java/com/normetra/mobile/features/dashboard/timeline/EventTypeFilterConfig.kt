/*
 * Shows a bottom panel with two checkboxes for choosing event types, and reports the choice
 * through the caller's callbacks. The public composable collects the view model's ui state with
 * lifecycle awareness and passes it to a private overload that takes no view model. That overload
 * keeps local checkbox selections, seeded from the state. Nothing reaches the caller until Apply
 * is pressed; Clear and Close only invoke their callbacks.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItem
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.shortToast

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EventTypeFilterConfig(
    modifier: Modifier = Modifier,
    model: EventTypeFilterViewModel = koinViewModel(),
    onApply: (commonEventSelected: Boolean, personOnPropertySelected: Boolean) -> Unit,
    isVisible: Boolean,
    onClose: () -> Unit,
    onClear: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers
    // recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Passing plain state here lets the preview render the panel without Koin.
    EventTypeFilterConfig(
        state = state,
        modifier = modifier,
        onApply = onApply,
        onClose = onClose,
        onClear = onClear,
        isVisible = isVisible
    )
}

@Composable
private fun EventTypeFilterConfig(
    state: EventTypeFilterUiState,
    modifier: Modifier = Modifier,
    onApply: (commonEventSelected: Boolean, personOnPropertySelected: Boolean) -> Unit,
    onClose: () -> Unit,
    onClear: () -> Unit,
    isVisible: Boolean
) {
    // Local selections are reset whenever the ui state or the visibility changes
    val commonEventSelectedState = remember(state, isVisible) {
        // Example: the user unchecks the first box and closes without applying; when the panel is
        // shown again, isVisible changes and the box shows the state value again. isVisible is
        // used only as this key.
        mutableStateOf(state.commonEventSelected)
    }
    val personOnPropertySelectedState = remember(state, isVisible) {
        mutableStateOf(state.personOnPropertySelected)
    }

    // Apply sends the two local values. Clear calls onClear without resetting them, so the boxes
    // change only when the resulting state or visibility changes.
    BottomPanelContent(
        modifier = modifier,
        onClose = onClose,
        title = stringResource(id = R.string.event_type_filter_title),
        content = {
            CheckboxItemGroup {
                // Toggling changes only the local state; the view model is not updated.
                CheckboxItem(
                    label = stringResource(R.string.event_type_filter_common_event),
                    checked = commonEventSelectedState.value,
                    onCheckedChange = { commonEventSelectedState.value = it },
                )
                CheckboxItem(
                    label = stringResource(R.string.event_type_filter_person_on_property),
                    checked = personOnPropertySelectedState.value,
                    onCheckedChange = { personOnPropertySelectedState.value = it },
                )
            }
        },
        buttons = {
            com.normetra.mobile.compose_ui.blueprint.buttons_links.Button(
                text = stringResource(R.string.event_type_filter_apply),
                onClick = {
                    onApply(commonEventSelectedState.value, personOnPropertySelectedState.value)
                },
            )
            com.normetra.mobile.compose_ui.blueprint.buttons_links.Button(
                text = stringResource(R.string.event_type_filter_clear),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onClear,
            )
        }
    )
}

@Composable
private fun PreviewEventTypeFilterConfig() {
    // LocalContext can only be read during composition, so the context is captured here for use in
    // the click callback.
    val context = LocalContext.current
    SsTheme {
        // Uses a default ui state and shows the applied values in a toast.
        EventTypeFilterConfig(
            state = EventTypeFilterUiState(),
            onApply = { commonEvent, personOnProperty ->
                context.shortToast("CommonEvent: $commonEvent PersonOnProperty: $personOnProperty")
            },
            onClose = {},
            onClear = {},
            isVisible = true
        )
    }
}
