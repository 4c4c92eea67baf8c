/*
 * Shows the AI quality opt-in step of camera setup as a Compose screen. It first waits for the
 * view model's deferred camera model and registers opt-in analytics for that model in a Koin
 * scope. Skipping or saving asks the view model whether the familiar-face profile flow comes next.
 * When that activity returns, or when it is not needed, the view model supplies the next
 * destination and its camera argument. If the model fails to load, the host activity is closed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.ProfileDetailsContract
import com.normetra.mobile.core.ProfileDetailsInput
import com.normetra.mobile.di.QA_AI_TOGGLES_SCOPE
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model.OdmonQaAiOptInViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.ProfileResourceOverrides
import com.normetra.mobile.utils.Utility
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.currentKoinScope
import org.koin.compose.getKoin
import org.koin.compose.scope.KoinScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalytics
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource
import com.normetra.mobile.features.settings.monitoring.AiQaOptInScreen
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import okhttp3.HttpUrl
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import timber.log.Timber

class OdmonQaAiOptInFragment : NavComponentBaseFragment() {
    private val viewModel: OdmonQaAiOptInViewModel by viewModel()

    private lateinit var familiarFaceLauncher: ActivityResultLauncher<ProfileDetailsInput>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because AndroidX requires result launchers to be
        // registered before the fragment starts. The callback ignores the result, so a completed
        // or cancelled profile flow both notify the view model and move on.
        familiarFaceLauncher =
            registerForActivityResult(ProfileDetailsContract()) {
                viewModel.familiarFaceExited()
                navigateToNextScreen()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, so it is torn down with
            // the fragment's view and not kept until the fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Opens a Koin scope with the fixed SCOPE_ID and the QA_AI_TOGGLES_SCOPE
                    // qualifier. AiQaOptInRootScreen receives this scope and resolves its
                    // analytics object from it.
                    KoinScope(
                        SCOPE_ID,
                        QA_AI_TOGGLES_SCOPE,
                    ) {
                        val currentScope = currentKoinScope()
                        AiQaOptInRootScreen(
                            cameraModelDeferred = viewModel.cameraModel,
                            onNextScreen = ::onNextScreen,
                            onLoadFailed = { requireActivity().finish() },
                            onOpenLink = {
                                Utility.openUrlInBrowser(it.toString(), requireActivity())
                            },
                            scope = currentScope
                        )
                    }
                }
            }
        }
    }

    private fun onNextScreen() {
        lifecycleScope.launch {
            // The decision is made inside lifecycleScope, so nothing is launched if the fragment
            // is destroyed before it completes.
            when (viewModel.shouldShowFamiliarFace()) {
                true -> launchFamiliarFace()
                false -> navigateToNextScreen()
            }
        }
    }

    private fun navigateToNextScreen() {
        lifecycleScope.launch {
            // nextScreen yields a destination id and a value, and that value is passed as the
            // camera uuid extra.
            val (nav, bundle) = viewModel.nextScreen()
            requireActivity().findNavController(R.id.nav_host_fragment).navigate(
                nav,
                bundleOf("com.normetra.extra.camera_uuid" to bundle),
            )
        }
    }

    private fun launchFamiliarFace() {
        // Marks the launch before starting the activity, which pairs with familiarFaceExited in
        // the result callback.
        viewModel.familiarFaceLaunched()
        val resourceOverides =
            ProfileResourceOverrides(R.string.outdoor_monitoring_camera_setup_familiar_face_return_text)
        val source = OutdoorMonitoringAnalytics.Source.Setup
        val input =
            ProfileDetailsInput.CreateOnboardingProfile(
                resourceOverrides = resourceOverides,
                source = source
            )
        familiarFaceLauncher.launch(input)
    }

    companion object {
        private const val SCOPE_ID = "CameraInstallScope"
    }
}

@Composable
private fun AiQaOptInRootScreen(
    cameraModelDeferred: Deferred<PbCameraModel>,
    onNextScreen: () -> Unit,
    onLoadFailed: () -> Unit,
    onOpenLink: (HttpUrl) -> Unit,
    scope: Scope,
) {
    // Holds the load state: null while waiting, UNKNOWN_CAMERA_MODEL after a failure, otherwise
    // the loaded model.
    var cameraModel by remember { mutableStateOf<PbCameraModel?>(null) }

    // Keyed on Unit, so the load runs once while this composable stays in the composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit) {
        try {
            val model = cameraModelDeferred.await()
            // The returned object is not kept. The lookup creates it in the scope with a Setup
            // source built from the model, before the screen can appear.
            scope.get<AiQaOptInAnalytics>(null) {
                parametersOf(AiQaOptInAnalyticsSource.Setup(model))
            }
            cameraModel = model
        } catch (e: Exception) {
            // Cancellation is rethrown so that leaving the composition stops the effect instead of
            // being treated as a failed load.
            if (e is CancellationException) throw e
            // A failed load is logged, stored as the unknown model, and setup is left: the next
            // screen depends on the model that could not be loaded.
            Timber.e(e, "Failed to load camera model")
            cameraModel = PbCameraModel.UNKNOWN_CAMERA_MODEL
            onLoadFailed()
        }
    }

    // For example, a null model (still loading) or UNKNOWN_CAMERA_MODEL (failed, while the
    // activity finishes) both keep the loading dialog up. Only a real model shows the opt-in
    // screen.
    if (cameraModel == null || cameraModel == PbCameraModel.UNKNOWN_CAMERA_MODEL) {
        LoadingDialog()
    } else {
        // Skipping and saving both call the same onNextScreen, so the next step does not depend on
        // which was chosen.
        AiQaOptInScreen(
            showPrivacyLink = onOpenLink,
            onVideoTermsClicked = onOpenLink,
            onSkipped = onNextScreen,
            onSaved = onNextScreen,
            viewModel = koinViewModel(
                parameters = { parametersOf(AiQaOptInUsageType.Onboarding) }
            ),
        )
    }
}
