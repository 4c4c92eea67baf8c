package com.normetra.mobile.features.media.video.recorded_player

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.AbstractComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin

import kotlin.time.Duration.Companion.seconds

/**
 * A Compose-backed view hosted from classic view code. It renders nothing until initialize() has
 * supplied its dependencies and callbacks.
 */
class CameraRecordingsInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /** Current UI state rendered by [Content]. */
    private val uiStateFlow = MutableStateFlow<CameraRecordingsInfoUiState>(CameraRecordingsInfoUiState.NotInitialized)

    @Composable
    override fun Content() {
        SsTheme(AppThemeConfig.DARK) {
            // The scope with this fixed id is provided to the content tree, so Koin lookups inside
            // it resolve against that scope rather than the default one.
            val currentKoinScope = getKoin().getScope("network-scope-id")
            CompositionLocalProvider(
                LocalKoinScope provides ComposeContextWrapper(currentKoinScope)
            ) {
                // Collection follows the host lifecycle, so state changes made while the view is
                // stopped show up once it starts again.
                when (val uiState = uiStateFlow.collectAsStateWithLifecycle().value) {
                    /** Not initialized yet — show nothing */
                    CameraRecordingsInfoUiState.NotInitialized -> { }

                    is CameraRecordingsInfoUiState.Initialized -> {
                        CameraRecordingsInfo(
                            detectionViewModel = uiState.detectionViewModel,
                            videoRemovedBanner = uiState.videoRemovedBanner,
                            showOnboardingTooltip = uiState.showOnboardingTooltip,
                            fragmentManager = uiState.fragmentManager,
                            getArgs = uiState.getArgs,
                            onClipClick = uiState.onClipClick,
                            onCreateNewProfile = uiState.onCreateNewProfile,
                            onViewProfile = uiState.onViewProfile,
                            onKebabMenuClicked = uiState.onKebabMenuClicked,
                            isRecordingManagerFeatureAvailable = uiState.isRecordingManagerFeatureAvailable,
                            startAtAgentResponse = uiState.startAtAgentResponse,
                        )

                        /** Auto-dismiss the onboarding tooltip after 5 seconds. */
                        LaunchedEffect(uiState.showOnboardingTooltip) {
                            if (uiState.showOnboardingTooltip) {
                                delay(5.seconds)
                                showOnboardingTooltip(false)
                            }
                        }
                    }
                }
            }
        }
    }

    // region State updates

    /** Sets up the view with its dependencies and refreshes the detection profiles. */
    fun initialize(
        detectionViewModel: RecordedEventAiDetectionListViewModel,
        fragmentManager: FragmentManager,
        getArgs: () -> Bundle?,
        onClipClick: (Event, PcsTrackedObject) -> Unit,
        onCreateNewProfile: (Event, PcsTrackedObject) -> Unit,
        onViewProfile: (Profile) -> Unit,
        onKebabMenuClicked: () -> Unit,
        isRecordingManagerFeatureAvailable: Boolean = false,
        startAtAgentResponse: Boolean,
    ) {
        // Replaces any earlier state, so a second call drops the current banner text and tooltip
        // flag and restores their defaults.
        uiStateFlow.value = CameraRecordingsInfoUiState.Initialized(
            detectionViewModel = detectionViewModel,
            fragmentManager = fragmentManager,
            getArgs = getArgs,
            onClipClick = onClipClick,
            onCreateNewProfile = onCreateNewProfile,
            onViewProfile = onViewProfile,
            onKebabMenuClicked = onKebabMenuClicked,
            isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable,
            startAtAgentResponse = startAtAgentResponse,
        )
        // Profiles are refreshed only after the state is published, so the content already shows
        // this view model when the refresh begins.
        detectionViewModel.refreshProfiles()
    }

    /** Sets the text of the video removed banner; requires the view to be initialized. */
    fun videoRemovedBanner(text: String) {
        uiStateFlow.update { state ->
            check(state is CameraRecordingsInfoUiState.Initialized)
            state.copy(videoRemovedBanner = text)
        }
    }

    /** Shows the onboarding tooltip. */
    fun showOnboardingTooltip() {
        showOnboardingTooltip(true)
    }

    /** Updates the onboarding tooltip visibility; requires the view to be initialized. */
    internal fun showOnboardingTooltip(show: Boolean) {
        uiStateFlow.update { state ->
            check(state is CameraRecordingsInfoUiState.Initialized)
            state.copy(showOnboardingTooltip = show)
        }
    }

    // endregion
}
