package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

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
import kotlinx.coroutines.Deferred
import okhttp3.HttpUrl
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Shows a loading dialog until the camera model is known, then the AI QA opt-in screen. Skip and
 * dismiss both move to the next screen.
 */
@Composable
private fun AiQaOptInRootScreen(
    cameraModelDeferred: Deferred<PbCameraModel>,
    onNextScreen: () -> Unit,
    onOpenLink: (HttpUrl) -> Unit,
    scope: Scope,
) {
    // Null until the deferred resolves.
    var cameraModel by remember { mutableStateOf<PbCameraModel?>(null) }

    // Keyed on Unit, so the model is awaited once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        try {
            val model = cameraModelDeferred.await()
            // Analytics is resolved with the loaded model before cameraModel is set, so it exists
            // before the opt-in screen composes.
            scope.get<AiQaOptInAnalytics>(null) {
                parametersOf(AiQaOptInAnalyticsSource.Setup(model))
            }
            cameraModel = model
        } catch (e: Exception) {
            // A failed load is logged and stored as the unknown model.
            Timber.e(e, "Failed to load camera model")
            cameraModel = PbCameraModel.UNKNOWN_CAMERA_MODEL
        }
    }

    // Both a not-yet-loaded model and the unknown model render the loading dialog.
    if (cameraModel == null || cameraModel == PbCameraModel.UNKNOWN_CAMERA_MODEL) {
        LoadingDialog()
    } else {
        AiQaOptInScreen(
            onOpenAiQaPrivacyPolicy = onOpenLink,
            onOpenAiQaLearnMore = onOpenLink,
            onSkip = onNextScreen,
            onDismiss = onNextScreen,
            viewModel = koinViewModel(
                parameters = { parametersOf(AiQaOptInUsageType.Onboarding) }
            ),
        )
    }
}
