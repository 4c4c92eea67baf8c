/*
 * Hosts a content-driven screen inside a Scaffold, connecting events from the rendered content to
 * the caller's navigation lambda and to local UI state. A single remembered ContentfulHost object
 * turns card, button, row and output events into ContentfulNavigation values. It also writes
 * toolbar, background colour and help-sheet state that the Scaffold reads when it recomposes.
 * Video playback goes through an activity-result launcher, and any position it returns is merged
 * into the input handed to ContentfulHost. A help sheet is preloaded through the service before
 * the bottom panel opens, and hideBottomSheet clears that state only once the sheet is no longer
 * visible.
 */
package com.normetra.mobile.contentful.ui

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.io.ContentfulOutputIdentifiers
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.model.ContentfulNavigationItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Extra key read from the video activity's result intent; when the extra or the intent is missing,
 * the position becomes 0.
 */
const val RESULT_CURRENT_TIME_MS = "result-current-time-ms"

/**
 * Fallback toolbar item used whenever content reports a null action item.
 */
private val defaultNavigationItem = ContentfulNavigationItem.Close

@Composable
fun ContentfulComposableScreen(
    startingId: String,
    onNavigationAction: (ContentfulNavigation) -> Unit,
    modifier: Modifier = Modifier,
    label: ((String) -> Int?)? = null,
    input: ContentfulInput = ContentfulInput(),
) {
    val activity = LocalActivity.current
    val scope = currentKoinScope()
    val service = koinInject<SSContentfulService>()

    val containerColor = remember { mutableStateOf(Color.Unspecified) }
    val toolbarState = remember { mutableStateOf(ContentfulToolbarState()) }
    val helpSheet = remember { mutableStateOf<ContentfulHelpSheet?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showBottomSheet = remember { mutableStateOf(false) }
    val lastVideoPosition = remember { mutableStateOf<Long?>(null) }

    // Only RESULT_OK updates the position; any other result code leaves the value as it is, which
    // is null right after onPlayVideo.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            lastVideoPosition.value = result.data?.getLongExtra(RESULT_CURRENT_TIME_MS, 0L)
                ?: 0L
        }
    }

    // Remembered without keys, so one host instance serves the whole composition. Its callbacks
    // return nothing and instead write into the state holders above.
    val contentfulHost = remember {
        object : ContentfulHost {
            /**
             * Setting this also copies the name into toolbarState, so the toolbar recomposes with
             * it.
             */
            override var screenName = ""
                set(value) {
                    field = value
                    // Also update the screen name maintained by the toolbar
                    toolbarState.value = toolbarState.value.copy(screenName = value)
                }

            override fun labelRes(screenId: String): Int? {
                return label?.invoke(screenId)
            }

            /**
             * A null nextScreen ends the flow with the InfoCard source instead of navigating.
             */
            override fun onInfoCardClick(nextScreen: String?, tag: Any?) {
                if (nextScreen != null) {
                    onNavigationAction(ContentfulNavigation.Next(nextScreen))
                } else {
                    onNavigationAction(ContentfulNavigation.Finish(ContentfulNavigation.Finish.Source.InfoCard))
                }
            }

            /**
             * When nextScreen is null, the button hierarchy picks the finish source; for example,
             * Secondary with no next screen sends Finish(SecondaryButton).
             */
            override fun onAction(buttonHierarchy: Button.Hierarchy, nextScreen: String?) {
                if (nextScreen != null) {
                    // There is a next screen, go to there rather than finishing
                    onNavigationAction(ContentfulNavigation.Next(nextScreen))
                } else {
                    // No next screen, finish!
                    when (buttonHierarchy) {
                        Button.Hierarchy.Primary -> ContentfulNavigation.Finish.Source.PrimaryButton
                        Button.Hierarchy.Secondary -> ContentfulNavigation.Finish.Source.SecondaryButton
                        Button.Hierarchy.Tertiary -> ContentfulNavigation.Finish.Source.TertiaryButton
                    }.let { source ->
                        onNavigationAction(ContentfulNavigation.Finish(source))
                    }
                }
            }

            override fun onContactUs() {
                // The help host is resolved from the Koin scope on every call, with the current
                // activity passed as its parameter.
                scope.get<ContentfulHelpSheetHost> { parametersOf(activity) }.onContactUs()
            }

            override fun onPlayVideo(url: HttpUrl, startTimeMs: Long?) {
                // After launching, the stored position is cleared, so combinedInput drops any
                // older position until a new RESULT_OK arrives.
                launcher.launch(
                    scope.get<ContentfulVideoFactory> {
                        parametersOf(activity)
                    }.createVideoIntent(url, startTimeMs ?: 0L),
                )
                lastVideoPosition.value = null
            }

            override fun onOpenUrl(uri: Uri) {
                scope.get<ContentfulLinkHost> { parametersOf(activity) }.onOpenUrl(uri)
            }

            override fun onOpenHelpSheet(sheet: ContentfulHelpSheet) {
                // invokeOnCompletion runs on success, failure or cancellation alike, so the sheet
                // is shown even if the preload throws.
                coroutineScope.launch {
                    // Ensure that the help sheet screen is ready to go
                    service.preloadScreen(sheet.id.value)
                }.invokeOnCompletion {
                    helpSheet.value = sheet
                    showBottomSheet.value = true
                }
            }

            override fun onBackgroundColorChanged(color: Color) {
                containerColor.value = color
            }

            override fun onBackButtonVisibilityChanged(isVisible: Boolean) {
                toolbarState.value = toolbarState.value.copy(
                    isBackButtonVisible = isVisible,
                )
            }

            /**
             * Only navigationItem changes here; a null item falls back to defaultNavigationItem.
             */
            override fun onActionButtonChanged(screenName: String, item: ContentfulNavigationItem?) {
                val newToolbarState = toolbarState.value.copy(
                    navigationItem = item ?: defaultNavigationItem,
                )

                toolbarState.value = newToolbarState
            }

            /**
             * Unlike onInfoCardClick, a null nextScreen here finishes with the PrimaryButton
             * source.
             */
            override fun onRowClick(nextScreen: String?) {
                if (nextScreen != null) {
                    // There is a next screen, go to there rather than finishing
                    onNavigationAction(ContentfulNavigation.Next(nextScreen))
                } else {
                    // No next screen, finish!
                    onNavigationAction(ContentfulNavigation.Finish(ContentfulNavigation.Finish.Source.PrimaryButton))
                }
            }

            /**
             * The value's type depends on the identifier: OpenUrl casts it to String and
             * OpenHelpSheet casts it to ContentfulHelpSheet. Any other identifier is forwarded
             * with its toString() text.
             */
            override fun onOutputClick(identifier: String, value: Any) {
                if (identifier == ContentfulOutputIdentifiers.OpenUrl.identifier) {
                    // Special casing: a special purpose intent
                    onOpenUrl(Uri.parse(value as String))
                } else if (identifier == ContentfulOutputIdentifiers.OpenHelpSheet.identifier) {
                    // Special casing: a special purpose intent
                    onOpenHelpSheet(value as ContentfulHelpSheet)
                } else {
                    onNavigationAction(ContentfulNavigation.Output(identifier, value.toString()))
                }
            }
        }
    }

    // Combine input passed from the parent with the last video playback position, if any.
    val combinedInput = remember(input, lastVideoPosition.value) {
        // Recomputed when input or the position changes. For example, a position of 12000 adds
        // "lastVideoPosition" to "12000". Because map plus keeps the right-hand entry, this
        // overrides a parent variable with the same key.
        val extraVariables =
            lastVideoPosition.value?.let { mapOf("lastVideoPosition" to it.toString()) } ?: emptyMap()
        input.copy(variables = input.variables + extraVariables)
    }

    // Provides the host and merged input to the content composed inside this block.
    ContentfulHost(contentfulHost, combinedInput) {
        Scaffold(
            modifier = modifier,
            containerColor = containerColor.value,
            topBar = {
                ContentfulToolbar(
                    state = toolbarState.value,
                    onAction = onNavigationAction,
                )
            },
        ) { contentPadding ->
            ContentfulScreen(startingId, Modifier.padding(contentPadding))

            // Visibility is driven by showBottomSheet. If helpSheet is null, the panel renders
            // with no content.
            if (showBottomSheet.value) {
                BottomPanel(
                    modifier = Modifier,
                    sheetState = sheetState,
                    onDismissRequest = { hideBottomSheet(coroutineScope, sheetState, showBottomSheet, helpSheet) },
                ) {
                    // Cleared by hideBottomSheet only after the hide finishes, so the content
                    // stays in place during the closing animation.
                    helpSheet.value?.let { sheet ->
                        ContentfulHelpSheet(
                            modifier = Modifier.navigationBarsPadding(),
                            sheet = sheet,
                            onClose = {
                                hideBottomSheet(coroutineScope, sheetState, showBottomSheet, helpSheet)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Animates the sheet closed and then removes the panel from composition. Both dismiss-by-gesture
 * and the sheet's close button go through here.
 */
private fun hideBottomSheet(
    coroutineScope: CoroutineScope,
    sheetState: SheetState,
    showBottomSheet: MutableState<Boolean>,
    helpSheet: MutableState<ContentfulHelpSheet?>,
) {
    coroutineScope.launch { sheetState.hide() }
        .invokeOnCompletion {
            // Runs even if the hide coroutine is cancelled. The state is reset only when the sheet
            // really ended up hidden, so an interrupted hide keeps the panel and its content.
            if (!sheetState.isVisible) {
                showBottomSheet.value = false
                helpSheet.value = null
            }
        }
}
