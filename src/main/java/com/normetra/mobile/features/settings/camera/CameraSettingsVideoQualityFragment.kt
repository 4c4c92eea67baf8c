/*
 * Shows the video quality setting for the selected camera as a Compose screen inside a settings
 * fragment. The screen text comes from a per-screen view model built for the shared view model's
 * selected camera, and the stored resolution and supported resolutions come from the shared view
 * model. Picking a radio item either saves that resolution at once or, when the per-screen view
 * model flags the choice, first opens a dialog whose primary button saves it and whose cancel
 * button restores the earlier choice. Whether leaving the screen warns about unsaved changes
 * depends on a flag read from the fragment arguments.
 */
package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.common.enums.SsCameraResolution
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CameraSettingsVideoQualityFragment : CameraSettingsFragment() {

    /**
     * Koin builds this view model with the shared view model's selected camera as its parameter.
     * Being lazy, it is resolved at first use during composition, so mViewModel must be usable by
     * then.
     */
    private val cameraSettingsVideoQualityViewModel: CameraSettingsVideoQualityViewModel by viewModel {
        parametersOf(mViewModel.selectedCameraModel)
    }

    /**
     * Nullable because the fragment may have no arguments, in which case the safe call below
     * yields null; null and false both turn the unsaved-changes check off.
     */
    private var shouldShowExitDialog: Boolean? = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The argument key is the value of a string resource, so the caller must store the flag
        // under that same resource string.
        shouldShowExitDialog = arguments?.getBoolean(getString(R.string.EXTRA_SHOW_EXIT_DIALOG), false)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than with the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState = cameraSettingsVideoQualityViewModel.uiState.collectAsStateWithLifecycle().value
                // checkNotNull throws IllegalStateException if the video quality LiveData holds no
                // value when composition starts, so the shared view model must set it first.
                val videoQualityState = checkNotNull(mViewModel.getVideoQualityState().observeAsState().value)
                val supportedResolutions = mViewModel.selectedCamSupportedResolutions

                ScreenContent(uiState, videoQualityState, supportedResolutions)
            }
        }
    }

    override fun needToShowUnsavedSettingsDialog(): Boolean {
        return if (shouldShowExitDialog == true) {
            mViewModel.hasUnsavedChanges()
        } else {
            false
        }
    }

    @Composable
    private fun ScreenContent(
        uiState: VideoQualitySettingUi,
        videoQualityState: SsCameraResolution,
        supportedResolutions: List<SsCameraResolution>,
    ) {
        SsTheme {
            SectionViewGroup(modifier = Modifier.background(SsTheme.colors.bgPageVar)) {
                // remember has no key, so the local choice keeps its first value across
                // recompositions even if videoQualityState changes; only a radio click or the
                // dialog's cancel moves it.
                val selectedResolution = remember { mutableStateOf(videoQualityState) }

                val toolbarTitle = uiState.cameraVideoQualityTitle.value
                // Keyed on the holder, so the toolbar title is set on first composition and again
                // only when a different holder arrives.
                LaunchedEffect(uiState.cameraVideoQualityTitle) {
                    setToolbarTitle(toolbarTitle.toString())
                }

                // The dialog shows while the local choice differs from the stored resolution and
                // the view model flags it for this camera's outdoor monitoring state. For example,
                // with 1080p stored and a flagged lower resolution clicked, the dialog appears;
                // cancel resets the choice to 1080p, which makes the first test false and hides
                // it.
                if (selectedResolution.value != videoQualityState &&
                    cameraSettingsVideoQualityViewModel.shouldShowLowestQualityDialog(
                        selectedResolution.value,
                        mViewModel.isCameraEnrolledInOutdoorMonitoring,
                    )
                ) {
                    LowestQualityDialog(
                        headline = uiState.lowestQualityDialogHeadline,
                        body = uiState.lowestQualityDialogBody,
                        primaryButtonText = uiState.lowestQualityDialogPrimaryButtonText,
                        resolution = selectedResolution.value,
                        onSetVideoQualityClicked = { mViewModel.onSelectedCamPictureQualitySelected(it, false) },
                        onDismiss = { selectedResolution.value = videoQualityState },
                    )
                }

                RowComponent(
                    title = {
                        RowTitle(uiState.cameraVideoQualityHeadline.value)
                    },
                    description = uiState.cameraVideoQualityBody.value,
                ) {
                    // The order comes from the view model, and the first resolution in that order
                    // is the one labelled as recommended.
                    val sortedResolutions = cameraSettingsVideoQualityViewModel.getSortedCamSupportedResolutions(supportedResolutions)

                    RadioItemGroup(
                        modifier = Modifier.padding(SsTheme.spacing.s),
                        radioItems = getResolutionRadioItems(
                            sortedResolutions,
                            {
                                // Clicking the resolution that is already stored saves nothing. A
                                // flagged resolution is left pending here, so the dialog block
                                // above appears on the next recomposition instead.
                                selectedResolution.value = it
                                // Apply right away unless the lowest quality confirmation dialog has to be shown first
                                if (selectedResolution.value != videoQualityState &&
                                    !cameraSettingsVideoQualityViewModel.shouldShowLowestQualityDialog(
                                        selectedResolution.value,
                                        mViewModel.isCameraEnrolledInOutdoorMonitoring,
                                    )
                                ) {
                                    mViewModel.onSelectedCamPictureQualitySelected(selectedResolution.value, false)
                                }
                            },
                            videoQualityState,
                        ),
                    )
                }
            }
        }
    }

    @Composable
    private fun getResolutionRadioItems(
        availableResolutions: List<SsCameraResolution>,
        onResolutionSelected: (SsCameraResolution) -> Unit,
        videoQualityState: SsCameraResolution,
    ): List<RadioItem> {
        // The list grows by one item per resolution; an empty input returns an empty list, and
        // first() is then never reached.
        var list = listOf<RadioItem>()
        availableResolutions.forEach { resolution ->
            list = list.plus(
                RadioItem(
                    title = resolution.toString().plus(
                        if (resolution == availableResolutions.first()) {
                            " " + stringResource(id = R.string.camera_settings_picture_quality_recommended_text)
                        } else {
                            ""
                        },
                    ),
                    selected = (resolution == videoQualityState),
                    onClick = { onResolutionSelected(resolution) },
                ),
            )
        }
        return list
    }

    @Composable
    private fun LowestQualityDialog(
        headline: CharSequenceHolder,
        body: CharSequenceHolder,
        primaryButtonText: CharSequenceHolder,
        resolution: SsCameraResolution,
        onSetVideoQualityClicked: (SsCameraResolution) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Only the two buttons get handlers here: the primary one passes the pending resolution to
        // be saved and the tertiary one runs onDismiss.
        InfoDialog(
            headline = headline.value,
            body = body.value,
            buttons = {
                Button(
                    text = primaryButtonText.value,
                    hierarchy = Button.Hierarchy.Primary,
                    onClick = { onSetVideoQualityClicked(resolution) },
                )

                Button(
                    text = stringResource(id = R.string.cancel),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            },
        )
    }

    @Composable
    private fun ScreenContentPreview() {
        SsTheme {
            // Renders the screen with fixed sample text and three supported resolutions, 1080p
            // being the stored one; since ScreenContent calls the fragment's view models, it needs
            // a live fragment.
            ScreenContent(
                uiState = VideoQualitySettingUi(
                    CharSequenceHolder.Value("Video Quality Headline"),
                    CharSequenceHolder.Value("Video Quality Body Text explaining the video quality settings."),
                    CharSequenceHolder.Value("Video Quality"),
                    CharSequenceHolder.Value("Low Video Quality"),
                    CharSequenceHolder.Value("Setting video quality this low may impact your experience. Are you sure you want to proceed?"),
                    CharSequenceHolder.Value("Set Video Quality"),
                ),
                videoQualityState = SsCameraResolution.RESOLUTION_1080_P,
                supportedResolutions = listOf(SsCameraResolution.RESOLUTION_480_P, SsCameraResolution.RESOLUTION_1080_P, SsCameraResolution.RESOLUTION_1536_P),
            )
        }
    }
}
