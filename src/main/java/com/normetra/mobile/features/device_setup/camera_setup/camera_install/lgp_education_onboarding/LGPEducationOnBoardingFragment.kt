/*
 * Renders the LiveGuard Protection onboarding in Compose from the view model's uiState.
 * currentScreen picks the page, and displayDialog, when not null, adds a dialog. Each user action
 * first logs an analytics event, then either calls a view model method or navigates to one of
 * three FAQ destinations. When successState reports success, the hosting activity finishes with
 * RESULT_OK and an extra saying which features were enabled. Every exit path, whether close, back,
 * maybe later or failed loading, finishes it with RESULT_CANCELED. The transition animation is
 * applied in finishActivity.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.educationScreenFAQLGPAlarmTapped
import com.normetra.mobile.analytics.educationScreenFAQPrivacyTapped
import com.normetra.mobile.analytics.educationScreenFAQVVLGPTogetherTapped
import com.normetra.mobile.analytics.educationScreenLGPActionExit
import com.normetra.mobile.analytics.educationScreenLGPActionMaybeLater
import com.normetra.mobile.analytics.educationScreenLGPTryAgainAction
import com.normetra.mobile.analytics.educationScreenVVAndLGPActionExit
import com.normetra.mobile.analytics.educationScreenVVAndLGPActionMaybeLater
import com.normetra.mobile.analytics.educationScreenVVAndLGPTryAgainAction
import com.normetra.mobile.analytics.logAnalyticsForMicAndAudioDialog
import com.normetra.mobile.analytics.logAnalyticsForTryAgainDialog
import com.normetra.mobile.core.NavComponentBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-size box that centres a progress spinner in the theme's info colour; it is shown while
 * currentScreen is Loading.
 */
@Composable
fun PageLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = SsTheme.colors.shapeInfo)
    }
}

/**
 * Fragment that displays the LiveGuard Protection onboarding screen.
 * It offers enabling LiveGuard Protection alone or together with video verification.
 */
class LGPEducationOnBoardingFragment : NavComponentBaseFragment() {
    /**
     * This Koin view model is scoped to the fragment, so its uiState survives view recreation, and
     * every branch below reads from it.
     */
    private val lgpViewModel by viewModel<LGPEducationOnBoardingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, tying the
        // Compose content to the fragment's view rather than to the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SsTheme.colors.bgPageVar)
                        .systemBarsPadding(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Collects only while the lifecycle is at least STARTED, so updates are not
                    // processed in the background and recomposition picks up the latest state on
                    // return.
                    val uiState by lgpViewModel.uiState.collectAsStateWithLifecycle()
                    val dialogType = uiState.displayDialog

                    // There is no else branch: NONE matches neither case and composition simply
                    // continues. Either success value finishes the activity, and the screen below
                    // is still composed in the same pass.
                    when {
                        uiState.successState == SuccessState.ONLY_LGP_ENABLED -> {
                            onLGPSuccess()
                        }
                        uiState.successState == SuccessState.LGP_AND_VV_ENABLED -> {
                            onLGPAndVVSuccess()
                        }
                    }
                    SetupLGPEducationOnBoardingScreen(
                        displayDialog = dialogType,
                        currentScreen = uiState.currentScreen,
                    )
                }
            }
        }
    }

    @Composable
    private fun SetupLGPEducationOnBoardingScreen(
        displayDialog: DialogType? = null,
        currentScreen: LGPEducationOnBoardingScreen,
    ) {
        // A null dialog shows nothing; otherwise the dialog is emitted alongside whichever page
        // currentScreen selects.
        displayDialog?.let {
            DisplayDialog(it)
        }
        when (currentScreen) {
            LGPEducationOnBoardingScreen.Loading -> {
                PageLoading()
            }
            // A failed load composes no UI and finishes with RESULT_CANCELED, as if the user had
            // closed the screen.
            LGPEducationOnBoardingScreen.LoadingFailed -> {
                exit()
            }
            // Both offers share the same three FAQ links. Only the primary action differs:
            // enableLGP here, enableVVAndLGP in the combined branch.
            LGPEducationOnBoardingScreen.LGPDisabled -> {
                LiveGuardProtectionOnBoardingScreen(
                    howIsMyPrivacyProtectedClicked = { navigateToHowWeProtectYourPrivacyFragment() },
                    howLiveGuardProtectionWorksFragmentClicked = { navigateToHowLiveGuardProtectionWorksFragment() },
                    howLiveGuardProtectionAndVideoWorksFragmentClicked = { navigateToHowLiveGuardProtectionAndVideoWorksFragment() },
                    primaryListener = { lgpViewModel.enableLGP() },
                    secondaryListener = { logLGPMaybeLaterAnalyticsAndExit() },
                )
            }
            // This is the combined offer; its maybe-later action logs the VV-and-LGP event rather
            // than the LGP one.
            LGPEducationOnBoardingScreen.VVAndLGPDisabled -> {
                CameraMonitoringCapabilitiesOnBoardingScreen(
                    howIsMyPrivacyProtectedClicked = { navigateToHowWeProtectYourPrivacyFragment() },
                    howLiveGuardProtectionWorksFragmentClicked = { navigateToHowLiveGuardProtectionWorksFragment() },
                    howLiveGuardProtectionAndVideoWorksFragmentClicked = { navigateToHowLiveGuardProtectionAndVideoWorksFragment() },
                    primaryListener = { lgpViewModel.enableVVAndLGP() },
                    secondaryListener = { logVVAndLGPMaybeLaterAnalyticsAndExit() },
                )
            }
        }
    }

    private fun logVVAndLGPMaybeLaterAnalyticsAndExit() {
        educationScreenVVAndLGPActionMaybeLater()
        exit()
    }

    private fun logLGPMaybeLaterAnalyticsAndExit() {
        educationScreenLGPActionMaybeLater()
        exit()
    }

    /**
     * On the mic-and-audio prompt, confirm logs true and asks the view model to enable; cancel
     * logs false and clears the dialog.
     */
    private fun enableMicAudioAndAnalytics() {
        logAnalyticsForMicAndAudioDialog(true)
        lgpViewModel.enableMicAndAudio()
    }

    private fun dismissEnableMicAudioDialogAnalytics() {
        logAnalyticsForMicAndAudioDialog(false)
        lgpViewModel.onDialogDismissed()
    }

    /**
     * Try-again pair for the mic-and-audio error. It logs to the try-again event instead of the
     * prompt event, and retry calls the same enableMicAndAudio.
     */
    private fun retryMicAudioSettingAndAnalytics() {
        logAnalyticsForTryAgainDialog(true)
        lgpViewModel.enableMicAndAudio()
    }

    private fun dismissMicAudioRetryAndAnalytics() {
        logAnalyticsForTryAgainDialog(false)
        lgpViewModel.onDialogDismissed()
    }

    @Composable
    private fun DisplayDialog(dialog: DialogType) {
        // Each DialogType subtype has its own branch. Processing is the only one without confirm
        // or cancel callbacks.
        when (dialog) {
            DialogType.Processing -> LoadingSpinner()
            DialogType.EnableMicAndAudio -> {
                EnableMicAndAudioDialog(
                    onConfirm = { enableMicAudioAndAnalytics() },
                    onCancel = { dismissEnableMicAudioDialogAnalytics() },
                )
            }
            DialogType.EnableMicAndAudioError -> {
                EnableMicAndAudioErrorDialog(
                    onConfirm = { retryMicAudioSettingAndAnalytics() },
                    onCancel = { dismissMicAudioRetryAndAnalytics() },
                )
            }
            // Retry here calls setupLiveGuardProtectionFeature, not the enableLGP used by the
            // page's primary button.
            DialogType.EnableLGPError -> {
                EnableLGPErrorDialog(
                    onConfirm = { setupLiveGuardProtectionFeatureAndLogAnalytics() },
                    onCancel = { dismissLGPFeatureAndLogAnalytics() },
                )
            }
            DialogType.EnableVVAndLGPError -> {
                EnableVVAndLGPErrorDialog(
                    onConfirm = { setupVVAndLiveGuardProtectionFeatureAndLogAnalytics() },
                    onCancel = { dismissVVAndLGPFeatureAndLogAnalytics() },
                )
            }
        }
    }

    /**
     * Error-dialog cancel logs the matching try-again event with false, then clears the dialog
     * through onDialogDismissed.
     */
    private fun dismissLGPFeatureAndLogAnalytics() {
        educationScreenLGPTryAgainAction(false)
        lgpViewModel.onDialogDismissed()
    }

    private fun dismissVVAndLGPFeatureAndLogAnalytics() {
        educationScreenVVAndLGPTryAgainAction(false)
        lgpViewModel.onDialogDismissed()
    }

    /**
     * Error-dialog retry logs true before asking the view model to set the feature up again.
     */
    private fun setupVVAndLiveGuardProtectionFeatureAndLogAnalytics() {
        educationScreenVVAndLGPTryAgainAction(true)
        lgpViewModel.setupVVAndLiveGuardProtectionFeature()
    }

    private fun setupLiveGuardProtectionFeatureAndLogAnalytics() {
        educationScreenLGPTryAgainAction(true)
        lgpViewModel.setupLiveGuardProtectionFeature()
    }

    /**
     * Each FAQ link logs its tap event, then navigates by a graph action that starts at the
     * onboarding destination.
     */
    private fun navigateToHowWeProtectYourPrivacyFragment() {
        educationScreenFAQPrivacyTapped()
        navController.navigate(R.id.action_lgpEducationOnBoardingFragment_to_howWeProtectYourPrivacyFragment)
    }

    private fun navigateToHowLiveGuardProtectionWorksFragment() {
        educationScreenFAQLGPAlarmTapped()
        navController.navigate(R.id.action_lgpEducationOnBoardingFragment_to_howLiveGuardProtectionWorksFragment)
    }

    private fun navigateToHowLiveGuardProtectionAndVideoWorksFragment() {
        educationScreenFAQVVLGPTogetherTapped()
        navController.navigate(R.id.action_lgpEducationOnBoardingFragment_to_howLiveGuardProtectionAndVideoWorksFragment)
    }

    /**
     * Makes the inherited close action visible each time the options menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    /**
     * Close logs an exit event for the page currently shown, then finishes as cancelled.
     */
    override fun onCloseClick() {
        logExitAnalysis()
        exit()
    }

    private fun logExitAnalysis() {
        // Reads uiState.value at click time, so the event matches the latest state, not the last
        // composed one. For example, closing while Loading logs nothing.
        val currentScreen = lgpViewModel.uiState.value.currentScreen
        when (currentScreen) {
            LGPEducationOnBoardingScreen.LGPDisabled -> {
                educationScreenLGPActionExit()
            }
            LGPEducationOnBoardingScreen.VVAndLGPDisabled -> {
                educationScreenVVAndLGPActionExit()
            }
            else -> {}
        }
    }

    /**
     * exit returns Unit; let discards it and yields true after finishing.
     */
    override fun onBackPressClick() =
        exit().let { true }

    /**
     * The result is set before finish so the caller receives RESULT_CANCELED with no data Intent.
     */
    private fun exit() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        finishActivity()
    }

    /**
     * For example, ONLY_LGP_ENABLED returns RESULT_OK with MonitoringCapabilityResult set to
     * lgp_enabled_successfully.
     */
    private fun onLGPSuccess() {
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("MonitoringCapabilityResult", "lgp_enabled_successfully")
            },
        )
        finishActivity()
    }

    /**
     * LGP_AND_VV_ENABLED uses the same extra key with the value lgp_and_vv_enabled_successfully.
     */
    private fun onLGPAndVVSuccess() {
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra("MonitoringCapabilityResult", "lgp_and_vv_enabled_successfully")
            },
        )
        finishActivity()
    }

    /**
     * overridePendingTransition is called right after finish, so the slide animations apply to
     * this exit.
     */
    private fun finishActivity() {
        requireActivity().finish()
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
