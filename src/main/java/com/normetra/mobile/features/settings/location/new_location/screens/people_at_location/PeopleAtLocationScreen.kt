/*
 * Shows and edits how many adults and children are at a location, each from 0 to 12, through two
 * stepped selectors. PeopleAtLocationRoute collects the view model's state and picks an error
 * exit, a loading dialog or the editing screen. The screen keeps the edited counts locally and
 * passes them out through its save and back callbacks. Save results come back as events in the
 * state's uiEvents list. The screen reacts to each event and then reports it through handleEvent.
 * Leaving with counts that differ from the state goes through a confirmation dialog owned by the
 * route.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.people_at_location

import android.content.Context
import android.widget.Toast

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.SteppedSelector
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PeopleAtLocationRoute(
    onBackPressed: () -> Unit,
    viewModel: PeopleAtLocationViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held in the route rather than the screen and drawn after the when block, so the confirmation
    // overlays whichever branch is showing.
    var showLeaveDialog by remember { mutableStateOf(false) }

    when {
        // The effect starts when this branch enters composition, so the toast and the back call
        // happen once while isErrorLoading stays true.
        uiState.isErrorLoading -> {
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                onBackPressed()
            }
        }

        uiState.isLoading -> LoadingDialog(stringResource(R.string.settings_loading_message))

        else -> {
            PeopleAtLocationScreen(
                uiState = uiState,
                handleEvent = viewModel::eventHandled,
                onSaveClicked = { numAdults, numChildren ->
                    viewModel.onSavePeopleAtLocation(numAdults, numChildren)
                },
                onBackPressed = { updatedNumAdults, updatedNumChildren ->
                    if (uiState.numAdults != updatedNumAdults || uiState.numChildren != updatedNumChildren) {
                        // Any difference in either count asks first. For example, state with 2
                        // adults and a pick of 3 opens the dialog, while 2 and 2 with matching
                        // children leaves at once.
                        showLeaveDialog = true
                    } else {
                        onBackPressed()
                    }
                }
            )
        }
    }

    // If the user attempts to leave without saving, show a confirmation dialog
    if (showLeaveDialog) {
        ConfirmLeaveDialog(
            onStay = { showLeaveDialog = false },
            onLeave = {
                showLeaveDialog = false
                onBackPressed()
            }
        )
    }
}

@Composable
fun PeopleAtLocationScreen(
    uiState: PeopleAtLocationUiState,
    handleEvent: (event: PeopleAtLocationUiEvent) -> Unit,
    onSaveClicked: (updatedNumAdults: Int, updatedNumChildren: Int) -> Unit,
    onBackPressed: (updatedNumAdults: Int, updatedNumChildren: Int) -> Unit
) {
    val context = LocalContext.current
    var showErrorDialog by remember { mutableStateOf(false) }
    // remember has no key, so the state's count is read only on first composition. A later change
    // to uiState.numAdults does not overwrite the user's pick. The value is used as a selector
    // index into 13 labels, so it is expected to lie in 0..12.
    var updatedNumberOfAdults by remember { mutableIntStateOf(uiState.numAdults) }
    var updatedNumberOfChildren by remember { mutableIntStateOf(uiState.numChildren) }

    // Reruns only when the uiEvents value changes and handles just its first element. Any further
    // event in the same list waits until a new list value arrives.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                // Passes the edited counts to the same back path the route uses. If uiState
                // already holds those counts it leaves directly; otherwise the route shows the
                // leave confirmation.
                PeopleAtLocationUiEvent.OnSaveSuccess -> onBackPressed(updatedNumberOfAdults, updatedNumberOfChildren)
                PeopleAtLocationUiEvent.OnSaveFailed -> showErrorDialog = true
            }
            handleEvent(event)
        }
    }

    // Saving takes precedence, so at most one loading dialog is shown even if both flags are set.
    // The Scaffold below still composes underneath.
    if (uiState.isSaving) {
        LoadingDialog(stringResource(R.string.saving))
    } else if (uiState.isRefreshing) {
        LoadingDialog(stringResource(R.string.settings_loading_message))
    }

    // The Save action is enabled only while either edited count differs from the counts in
    // uiState. Saving unchanged values is therefore not offered.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.people_at_location_text),
                hasNavigationIcon = true,
                onNavigationIconClick = { onBackPressed(updatedNumberOfAdults, updatedNumberOfChildren) },
                actions = {
                    Button(
                        text = stringResource(R.string.action_settings_save),
                        onClick = { onSaveClicked(updatedNumberOfAdults, updatedNumberOfChildren) },
                        hierarchy = Button.Hierarchy.Tertiary,
                        enabled = uiState.numAdults != updatedNumberOfAdults || uiState.numChildren != updatedNumberOfChildren,
                        isCompact = true
                    )
                }
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { paddingValues ->
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                BodyLargeText(
                    text = stringResource(id = R.string.people_at_location_body_text),
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m, vertical = SsTheme.spacing.xs)
                )

                Spacer(modifier = Modifier.height(SsTheme.spacing.m))
                HorizontalDivider(thickness = 1.dp, color = SsTheme.colors.bgSurfaceMedium)

                // Adults and Children Counter
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(SsTheme.colors.bgSurface)
                        .padding(
                            horizontal = SsTheme.spacing.m,
                            vertical = SsTheme.spacing.m
                        )
                ) {

                    // The selected index doubles as the count, because label i is built for the
                    // number i. Picking the fourth label sets 3 adults.
                    SteppedSelector(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SsTheme.spacing.m),
                        labels = generateAdultsList(context = context),
                        index = updatedNumberOfAdults,
                        onItemSelected = { updatedNumberOfAdults = it },
                    )

                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = SsTheme.spacing.l),
                        color = SsTheme.colors.bgSurfaceMedium
                    )

                    // Mirrors the adults selector, with the same 0..12 index-to-count mapping
                    // applied to children.
                    SteppedSelector(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SsTheme.spacing.m),
                        labels = generateChildrenList(context = context),
                        index = updatedNumberOfChildren,
                        onItemSelected = { updatedNumberOfChildren = it },
                    )
                }

                HorizontalDivider(color = SsTheme.colors.bgSurfaceMedium)
            }
        }
    )

    // Error dialog
    if (showErrorDialog) {
        // Retry resubmits the current edited counts. Cancel takes the normal back path, so
        // differing counts still trigger the route's leave confirmation.
        ErrorDialog(
            onRetry = {
                showErrorDialog = false
                onSaveClicked(updatedNumberOfAdults, updatedNumberOfChildren)
            },
            onCancel = {
                showErrorDialog = false
                onBackPressed(updatedNumberOfAdults, updatedNumberOfChildren)
            }
        )
    }

    // System back uses the same callback as the toolbar icon, so both exits apply the
    // unsaved-changes check.
    BackHandler { onBackPressed(updatedNumberOfAdults, updatedNumberOfChildren) }
}


// ----- Helper methods ----- //
fun generateAdultsList(context: Context): List<CharSequence> {
    // Builds 13 labels, one per count from 0 to 12. getQuantityString chooses the plural form by i
    // and formats i into it, so each label carries its number in grammatical form. List position
    // equals the count, which the selector's index relies on.
    return mutableListOf<CharSequence>().apply {
        for (i in 0..12) {
            add(context.resources.getQuantityString(R.plurals.numAdults, i, i))
        }
    }
}

fun generateChildrenList(context: Context): List<CharSequence> {
    // Same 0..12 construction as the adults list, using the children plural resource so positions
    // line up with counts.
    return mutableListOf<CharSequence>().apply {
        for (i in 0..12) {
            add(context.resources.getQuantityString(R.plurals.numChildren, i, i))
        }
    }
}

// ----- Previews ----- //
@Preview
@Composable
fun PeopleAtLocationRoutePreview() {
    // Renders the screen with a default-constructed state and no-op callbacks. Counts start from
    // that state's defaults.
    SsTheme {
        PeopleAtLocationScreen(
            uiState = PeopleAtLocationUiState(),
            handleEvent = {},
            onSaveClicked = { _, _ -> },
            onBackPressed = { _, _ -> }
        )
    }
}
