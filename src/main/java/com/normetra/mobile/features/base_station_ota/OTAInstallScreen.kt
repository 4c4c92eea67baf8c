/*
 * Shows the base-station update install flow: a spinner while loading, a headline with a progress
 * bar and optional carousel once loaded, and an error page with retry and skip choices. The screen
 * reads `uiState` from `OTAInstallViewModel` and sends each user action back to it, usually before
 * calling the host's `onContinue`. The skip path takes two steps. The error page's secondary
 * button opens `SkipDialog`, and only confirming that dialog ends the flow. Separately, changes in
 * the kind of `currentOtaState` are turned into short status strings for `onOtaStateChange`.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.DeterminateProgressBar
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.TimedDeterminateProgressBar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import com.normetra.mobile.contentful.model.ContentfulCarousel
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.model.ContentfulAlignment
import com.normetra.mobile.contentful.model.ContentfulInfoCard
import com.normetra.mobile.contentful.ui.ContentfulCarousel
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.base_station_ota.R
import kotlin.time.Duration.Companion.minutes
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point for the install step. `onContinue` leaves the step, either after the loaded screen's
 * button or after a confirmed skip. `onOtaStateChange` gets one of five fixed status strings.
 */
@Composable
fun OTAInstallScreen(
  modifier: Modifier = Modifier,
  viewModel: OTAInstallViewModel = koinViewModel(),
  onContinue: () -> Unit,
  onOtaStateChange: (String) -> Unit,
) {
  // Screen-local flag for the skip dialog. It is separate from `uiState`, so the dialog can sit
  // over the error page.
  val showSkipDialog = remember { mutableStateOf(false) }
  // Collection stops while the lifecycle is below STARTED, so the screen does not react to updates
  // it cannot show.
  val uiState = viewModel.uiState.collectAsStateWithLifecycle()
  // The key is `Unit`, so `start()` runs once each time this screen enters composition, not on
  // every recomposition.
  LaunchedEffect(Unit) { viewModel.start() }

  // Exactly one of the three page bodies is drawn for the current state. The skip dialog below is
  // drawn in addition to it.
  when (val state = uiState.value) {
    UiState.Loading -> LoadingState(modifier = modifier)
    is UiState.Loaded -> LoadedState(
      modifier = modifier,
      uiState = state,
      onPrimaryButtonClicked = {
        viewModel.onDoneClicked()
        onContinue()
      },
    )

    // "Update later" first tells the view model through `onUpdateLaterClicked` and then only opens
    // the dialog. Leaving the screen waits for `onOtaSkipped` in the dialog's confirm handler.
    UiState.Error -> ErrorState(
      modifier = modifier,
      onRetryClicked = { viewModel.onRetryClicked() },
      onSkipClicked = {
        viewModel.onUpdateLaterClicked()
        showSkipDialog.value = true
      }
    )
  }

  // Dismissing only clears the flag, which leaves the user on the error page with Retry still
  // available.
  if (showSkipDialog.value) {
    SkipDialog(
      onConfirm = {
        showSkipDialog.value = false
        viewModel.onOtaSkipped()
        onContinue()
      },
      onDismiss = {
        showSkipDialog.value = false
      }
    )
  }

  // Map OTA state changes to the callback
  val otaState = viewModel.currentOtaState
  // The effect is keyed on the state's class, not the state itself. For example, `Downloading`
  // with new progress values keeps the same key, so `"downloading"` is reported once until the
  // kind changes. Going from `Downloading` to `Installing` relaunches the effect and reports
  // `"installing"`.
  LaunchedEffect(otaState?.let { it::class }) {
    when (otaState) {
      OTAState.Initializing -> onOtaStateChange("checking_status")
      is OTAState.Downloading -> onOtaStateChange("downloading")
      OTAState.Installing -> onOtaStateChange("installing")
      OTAState.Completed -> onOtaStateChange("updated")
      is OTAState.Failed -> onOtaStateChange("failed")
      // With no current state, nothing is reported.
      null -> { } // Do nothing
    }
  }
}

/**
 * Centers a spinner in all the available space while `uiState` is `Loading`.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
  }
}

/**
 * Lays out scrollable content above an optional button pinned to the bottom. The button is hidden
 * when `primaryButtonText` is null.
 */
@Composable
private fun LoadedState(
  modifier: Modifier = Modifier,
  uiState: UiState.Loaded,
  onPrimaryButtonClicked: () -> Unit,
) {
  val scrollState = rememberScrollState()

  // The inner column takes `weight(1f)` of this column's height, which leaves the remaining space
  // to the button group so it stays at the bottom.
  Column(modifier = modifier.fillMaxSize()) {
    // Content that fades vertically
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .verticalFadingEdge(
          scrollState = scrollState,
          length = 72.dp,
          color = SsTheme.colors.bgPage
        )
        .verticalScroll(scrollState)
        .weight(1f)
    ) {
      // `progress` is passed as a composable slot. Its bar is chosen from `progressBarUiState`: a
      // timed bar when no real progress is known, or a bar driven by the reported value.
      PageHeadline(
        headline = uiState.headline.getValue(),
        supportingText = uiState.body.getValue(),
        label = uiState.label?.getValue(),
        progress = {
          when (val progressBarUiState = uiState.progressBarUiState) {
            // The timed bar gets a two-minute duration and a range that ends at 0.95 rather than
            // 1.
            ProgressBarUiState.Timed -> TimedDeterminateProgressBar(
              modifier = Modifier.fillMaxWidth(),
              duration = 2.minutes,
              range = 0f..0.95f,
            )

            is ProgressBarUiState.Update -> DeterminateProgressBar(
              modifier = Modifier.fillMaxWidth(),
              progress = progressBarUiState.progress,
            )
          }
        },
      )

      Spacer(modifier = Modifier.height(SsTheme.spacing.m))

      // Only show contentful widget if available
      uiState.contentfulCarousel?.let { carousel ->
        ContentfulCarousel(
          contentfulCarousel = carousel,
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SsTheme.spacing.m, vertical = 0.dp),
        )

        // This spacer is only added when the carousel is shown.
        Spacer(modifier = Modifier.weight(1f))
      }
    }

    // Button pinned to bottom
    uiState.primaryButtonText?.let { buttonText ->
      ButtonGroup {
        // The handler set up in `OTAInstallScreen` calls `onDoneClicked` before `onContinue`.
        Button(
          text = buttonText.getValue(),
          modifier = Modifier.fillMaxWidth(),
          onClick = onPrimaryButtonClicked,
        )
      }
    }
  }
}

/**
 * Error layout built only from fixed string and image resources, so it needs no state and can be
 * previewed alone.
 */
@Composable
internal fun ErrorState(
  modifier: Modifier = Modifier,
  onRetryClicked: () -> Unit,
  onSkipClicked: () -> Unit,
) {
  val scrollState = rememberScrollState()

  Column(modifier = modifier.fillMaxSize()) {
    // Content that fades vertically
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .verticalFadingEdge(
          scrollState = scrollState,
          length = 72.dp,
          color = SsTheme.colors.bgPage
        )
        .verticalScroll(scrollState)
        .weight(1f)
    ) {
      PageHeadline(
        headline = charSequenceResource(R.string.base_station_ota_error_updating),
        supportingText = charSequenceResource(R.string.base_station_ota_error_updating_message),
        label = charSequenceResource(R.string.error_text),
        labelIsAlert = true,
      )

      // The weighted box fills the column height left over below the headline, so the illustration
      // is centered in that free space.
      Box(
        modifier = Modifier
          .weight(1f)
          .fillMaxWidth(),
        contentAlignment = Alignment.Center
      ) {
        Image(
          painter = painterResource(R.drawable.il_base_station_error),
          contentDescription = "",
          modifier = Modifier.fillMaxSize(0.6666667f)
        )
      }
    }

    // The primary button runs `onRetryClicked`. The secondary one opens the skip confirmation
    // instead of skipping at once.
    ButtonGroup {
      Button(
        text = charSequenceResource(R.string.retry),
        hierarchy = Button.Hierarchy.Primary,
        onClick = onRetryClicked,
      )
      Button(
        text = charSequenceResource(R.string.update_later),
        hierarchy = Button.Hierarchy.Secondary,
        onClick = onSkipClicked,
      )
    }
  }
}

/**
 * Asks the user to confirm skipping. The outside-dismiss request and the "no, retry" button both
 * call `onDismiss`, so only the first button reaches `onConfirm`.
 */
@Composable
internal fun SkipDialog(
  modifier: Modifier = Modifier,
  onConfirm: () -> Unit,
  onDismiss: () -> Unit,
) {
  // `body` is passed as the dialog headline, and `message` below is passed as its body.
  val body = charSequenceResource(R.string.base_station_ota_error_skip_update)
  val message = charSequenceResource(R.string.base_station_ota_error_skip_update_body)

  InfoDialog(
    modifier = modifier,
    headline = body,
    body = message,
    onDismissRequest = onDismiss,
    buttons = {
      Button(
        text = charSequenceResource(R.string.yes_skip_update),
        modifier = Modifier.fillMaxWidth(),
        hierarchy = Button.Hierarchy.Primary,
        onClick = onConfirm,
      )
      Button(
        text = charSequenceResource(R.string.no_retry_update),
        modifier = Modifier.fillMaxWidth(),
        hierarchy = Button.Hierarchy.Secondary,
        onClick = onDismiss,
      )
    },
  )
}

/**
 * Preview of the loaded layout with a fixed progress of 0.33, a label, and a two-card carousel, so
 * both the bar and the carousel branch render.
 */
@Preview
@Composable
private fun LoadedStatePreview() {
  SsTheme {
    LoadedState(
      uiState = UiState.Loaded(
        headline = CharSequenceHolder.Value("Installing updates..."),
        body = CharSequenceHolder.Value("If you have any redflags, you can proceed to\nsetup and update later."),
        primaryButtonText = CharSequenceHolder.Resource(0),
        contentfulCarousel = ContentfulCarousel(
          id = ContentfulId(""),
          name = "Smart. Monitor Activity",
          alignment = ContentfulAlignment.Center,
          animationInterval = null,
          isLooping = false,
          content = listOf(
            ContentfulInfoCard(
              id = ContentfulId(""),
              name = null,
              title = "Protect Yourself Better",
              alignment = ContentfulAlignment.Center,
              buttonTitle = "Explore more",
              chipType = null,
              chipText = null,
              image = null,
              imageTintColor = null,
              tipText = "It is safer and faster, and introduces cool new features.",
              tipIcon = null,
              tipIconTintColor = null,
              nextScreen = "http://mock.example",
            ),
            ContentfulInfoCard(
              id = ContentfulId(""),
              name = null,
              title = "An Upgraded Keypad",
              alignment = ContentfulAlignment.Center,
              buttonTitle = "More about keypad",
              chipType = null,
              chipText = null,
              image = null,
              imageTintColor = null,
              tipText = "Introducing the voice pass keypad as a standard feature.",
              tipIcon = null,
              tipIconTintColor = null,
              nextScreen = "http://mock.example",
            )
          ),
        ),
        progressBarUiState = ProgressBarUiState.Update(progress = 0.33f),
        label = CharSequenceHolder.Value("view our new")
      ),
      onPrimaryButtonClicked = {},
    )
  }
}

/**
 * Preview of the error layout with no-op button callbacks.
 */
@Preview
@Composable
private fun ErrorStatePreview() {
  SsTheme {
    ErrorState(
      onRetryClicked = {},
      onSkipClicked = {},
    )
  }
}
