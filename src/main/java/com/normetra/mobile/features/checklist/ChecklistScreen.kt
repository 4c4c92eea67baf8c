/*
 * Renders the onboarding checklist in Compose and connects it to a Koin-provided
 * ChecklistViewModel. ChecklistRoute collects the view model's UI state, starts the first load and
 * view logging once, and passes callbacks down to ChecklistScreen inside a
 * ContentfulStringProvider. ChecklistScreen picks a headline by completion state, lists the items,
 * and adds a close button when the checklist is completed. One-shot events in uiState.uiEvents are
 * read here, acted on one at a time, and reported back through handleEvent. The previews show each
 * headline alone inside the theme.
 */
package com.normetra.mobile.features.checklist

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeterminateProgressBar
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import org.koin.compose.viewmodel.koinViewModel

/**
 * Route entry point that connects the view model to the stateless screen; item clicks are logged
 * through the view model before they are forwarded to the caller.
 */
@Composable
fun ChecklistRoute(
    onBackPressed: () -> Unit,
    onChecklistItemClicked: (checklistItemData: ChecklistItemData) -> Unit,
) {
    // koinViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel = koinViewModel<ChecklistViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Saved with rememberSaveable so the flag survives configuration changes, such as rotation,
    // and saved-state restoration; without it the checklist would reload and the view events would
    // be logged again.
    val hasLaunched = rememberSaveable { mutableStateOf(false) }

    // The effect is keyed on the flag, so setting it to true relaunches the effect once; the guard
    // turns that second run into a no-op.
    LaunchedEffect(hasLaunched.value) {
        if (!hasLaunched.value) {
            viewModel.loadCheckList()
            viewModel.logChecklistViewed()
            viewModel.logCompletedChecklistViewed()
            // Set last, after the load and both log calls have been issued.
            hasLaunched.value = true
        }
    }

    // The whole screen is composed inside this provider, so every contentfulString call below runs
    // within it.
    ContentfulStringProvider {
        ChecklistScreen(
            uiState = uiState,
            loadChecklist = viewModel::loadCheckList,
            onBackPressed = onBackPressed,
            onChecklistItemClicked = { item ->
                viewModel.logItemTapped(item)
                onChecklistItemClicked(item)
            },
            handleEvent = viewModel::eventHandled,
        )
    }
}

/**
 * Shows the headline for the current completion state and the list of checklist items.
 *
 * Clicking a checklist item passes it to [onChecklistItemClicked] to view that item's onboarding details.
 */
@Composable
internal fun ChecklistScreen(
    uiState: ChecklistUiState,
    loadChecklist: () -> Unit,
    onBackPressed: () -> Unit,
    onChecklistItemClicked: (checklistItemData: ChecklistItemData) -> Unit,
    handleEvent: (event: ChecklistUiEvent) -> Unit,
) {
    // Copied to a local val so the when branches and the Completed check below can smart-cast it.
    val completionState = uiState.completionState
    // Held with plain remember, so an open error dialog is closed when the composition is
    // recreated.
    val showErrorDialog = remember { mutableStateOf(false) }
    // Drawn while loading; at the same time the content column is left out by the isLoading check
    // further down.
    if (uiState.isLoading) LoadingDialog(stringResource(R.string.settings_loading_message))
    // Runs each time the event list changes. Only the first event is handled per run, so any
    // events queued behind it wait until uiEvents changes again.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                // LoadFailed opens the retry dialog, while EmptyChecklist leaves the screen
                // straight away through the back callback.
                ChecklistUiEvent.LoadFailed -> showErrorDialog.value = true
                ChecklistUiEvent.EmptyChecklist -> onBackPressed()
            }
            // Every handled event is reported back after its action has run.
            handleEvent(event)
        }
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(hasCloseIcon = true, onCloseIconClick = onBackPressed)
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The headline, the list and the close button are all hidden while loading.
            if (!uiState.isLoading) {
                // weight(1f) gives the headline and list the remaining height, which pushes the
                // button group to the bottom.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    when (completionState) {
                        is ChecklistCompletionState.Preliminary -> PreliminaryHeadline()
                        is ChecklistCompletionState.InProgress -> InProgressHeadline(completionState)
                        is ChecklistCompletionState.Completed -> {
                            CompletedHeadline()
                            // In the Completed state only, a centred celebration image is placed
                            // under the headline.
                            Image(
                                painter = painterResource(R.drawable.il_celebration),
                                contentDescription = "Celebration Icon",
                                modifier =
                                    Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(bottom = SsTheme.spacing.m),
                            )
                        }
                    }

                    // The item list is shown for all three completion states.
                    ChecklistContent(
                        items = uiState.checklistItems,
                        onChecklistItemClicked = onChecklistItemClicked,
                    )
                }
                // A single button that closes the screen is added only when the checklist is
                // completed.
                if (completionState is ChecklistCompletionState.Completed) {
                    ButtonGroup {
                        Button(
                            text = contentfulString(id = R.string.contentful_2nZz1EDcGEo1KtoN2zKXPr),
                            onClick = onBackPressed,
                        )
                    }
                }
            }

            // Sits outside the isLoading check, so the dialog stays visible during a retry load.
            // Retry hides it before reloading, and cancel hides it and leaves the screen.
            if (showErrorDialog.value) {
                OnboardingErrorDialog(
                    onRetry = {
                        showErrorDialog.value = false
                        loadChecklist()
                    },
                    onCancel = {
                        showErrorDialog.value = false
                        onBackPressed()
                    },
                )
            }
        }
    }
}

/**
 * Headline with the Editorial title and description, shown for the preliminary completion state.
 */
@Composable
private fun PreliminaryHeadline() {
    // Shares its headline string with InProgressHeadline and adds supporting text in place of a
    // progress count.
    PageHeadline(
        headline = contentfulString(R.string.contentful_3Id6IktZwj04mmb8jSTFe),
        supportingText = contentfulString(R.string.contentful_6dvli3JM2wUl05TvIRUFQn),
    )
}

/**
 * Headline with the title, the completed step count and a progress bar.
 */
@Composable
private fun InProgressHeadline(completionState: ChecklistCompletionState.InProgress) {
    // The counts are used as format arguments; for example, 2 of 5 steps gives the text for 2 and
    // 5, while percentDone is passed to the bar as given, with no calculation here.
    PageHeadline(
        headline = contentfulString(R.string.contentful_3Id6IktZwj04mmb8jSTFe),
        supportingText =
            stringResource(
                R.string.onboarding_checklist_progress_text,
                completionState.completedSteps,
                completionState.totalSteps,
            ),
        progress = {
            DeterminateProgressBar(
                modifier = Modifier.fillMaxWidth(),
                progress = completionState.percentDone,
            )
        },
    )
}

/**
 * Headline text only, with no supporting text or progress bar; the caller adds the celebration
 * image.
 */
@Composable
private fun CompletedHeadline() {
    PageHeadline(
        headline = contentfulString(R.string.contentful_LHvTsNHm4YutK47dSuPJa),
    )
}

/**
 * Displays the checklist items as [RowComponent]s inside a [SectionViewGroup].
 */
@Composable
private fun ChecklistContent(
    items: List<ChecklistItemData>,
    onChecklistItemClicked: (checklistItemData: ChecklistItemData) -> Unit,
) {
    // The list scrolls within the weighted column, so the headline above it stays in place.
    Column(
        modifier =
            Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionViewGroup {
            // One row per item in list order; an empty list gives an empty section.
            items.forEach { data ->
                val descr = contentfulString(data.descriptionId).toString()

                RowComponent(
                    image = {
                        Image(
                            painter =
                                painterResource(
                                    if (data.isCompleted) {
                                        // Completed items show the filled check circle, and open
                                        // items show the empty circle.
                                        R.drawable.ic_check_circle_complete
                                    } else {
                                        R.drawable.ic_circle
                                    },
                                ),
                            contentDescription = "Check Icon",
                        )
                    },
                    title = {
                        RowTitle(title = contentfulString(data.titleId).toString())
                    },
                    rightDetail = {
                        Image(
                            painter = painterResource(R.drawable.ic_chevron_right),
                            contentDescription = null,
                        )
                    },
                    description = descr,
                    onClick = { onChecklistItemClicked(data) },
                )
            }
        }
    }
}

/**
 * Shows the load-failure dialog with a primary retry button and a tertiary cancel button; the
 * caller decides what each one does.
 */
@Composable
private fun OnboardingErrorDialog(
    onRetry: () -> Unit,
    onCancel: () -> Unit,
) {
    InfoDialog(
        headline = contentfulString(R.string.contentful_4BPrU4ZQ55E5bPtWddOOwB),
        body = contentfulString(R.string.contentful_mVvZYb6jYCuyes7FOSVp2),
        buttons = {
            Button(text = contentfulString(R.string.contentful_4V6OEEPPFE3ozVQxUk3L5U), onRetry)
            Button(
                text = contentfulString(R.string.contentful_5tsbFPNxsNt4ZV5ZjGwd9A),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onCancel,
            )
        },
    )
}

/**
 * Each preview renders one headline inside the theme, with no view model or list.
 */
@Preview(showSystemUi = true)
@Composable
private fun OnboardingChecklistPreliminaryPreview() {
    SsTheme {
        PreliminaryHeadline()
    }
}

@Preview(showSystemUi = true)
@Composable
private fun OnboardingChecklistInProgressPreview() {
    SsTheme {
        // Uses zero steps and 0f progress.
        InProgressHeadline(
            ChecklistCompletionState.InProgress(
                completedSteps = 0,
                totalSteps = 0,
                percentDone = 0f,
            ),
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun OnboardingChecklistCompletedPreview() {
    SsTheme {
        CompletedHeadline()
    }
}
