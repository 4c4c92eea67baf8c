/*
 * Shows the camera firmware (OTA) update flow during camera setup in Compose, then sends the user
 * on to the next setup step. The OTA view model's next-screen flow drives the UI: a centered
 * spinner shows until it emits, then the OTA navigation display renders for the chosen camera.
 * When that display finishes, the emitted screen is mapped to a navigation action. Closing logs an
 * analytics event with camera model details before the base close action runs. Dependencies come
 * from the host activity's Koin scope, so the activity must implement AndroidScopeComponent.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulInstallIdentifier
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraInstallOtaViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota.CameraOtaNavDisplay
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

internal class CameraFirmwareUpdateFragment : NavComponentBaseFragment(), AndroidScopeComponent {
    /**
     * Scoped to this fragment, so OTA state is rebuilt each time the fragment is recreated from
     * scratch.
     */
    private val viewModel: CameraInstallOtaViewModel by viewModel()
    /**
     * Shared with the other setup screens in the same activity; it supplies the camera uuid, model
     * and serial used for navigation and analytics.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModel()

    // The fragment shares the Koin scope of its hosting activity.
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    /**
     * Anything Koin resolves through this fragment comes from the activity's scope. The first read
     * calls requireActivity, so it must happen while the fragment is attached.
     */
    override val scope: Scope
        get() = activityScope

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to window
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Lets Koin lookups inside the composable tree resolve from the activity scope
                    // instead of a default scope.
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        // Starts at null, so the loading state shows until the view model emits
                        // its first screen.
                        val nextScreen by viewModel.nextScreen.collectAsStateWithLifecycle(initialValue = null)
                        // The uuid comes from the selected camera first and falls back to the
                        // current setup camera. If both are null, the non-null assertion throws a
                        // NullPointerException.
                        nextScreen?.let { screen ->
                            val cameraUuid = cameraInstallViewModel.selectedCameraUuid
                                ?: (cameraInstallViewModel.currentSetupCamera?.uuid)!!
                            CameraOtaNavDisplay(
                                uuid = cameraUuid,
                                onFinish = { navigateForward(screen) },
                                onCloseClick = { onCloseClick(it); clickCloseAction() },
                            )
                        } ?: LoadingState()
                    }
                }
            }
        }
    }

    @Composable
    private fun LoadingState(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .background(SsTheme.colors.bgPage)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = SsTheme.colors.shapeInfo,
            )
        }
    }

    /**
     * Only five screens map to a navigation; any other value makes onFinish do nothing.
     * LIVE_PREVIEW navigates with no arguments.
     */
    private fun navigateForward(nextScreen: CameraInstallScreen) {
        when (nextScreen) {
            CameraInstallScreen.CHOOSE_LOCATION ->
                navigateToChooseCameraLocation()

            CameraInstallScreen.ODMON_ENROLL_LIMIT ->
                navigateToOdmonEnrollLimit()

            CameraInstallScreen.MOCKINGBIRD_MECHANICAL_FINAL_CHIME_TEST ->
                navigateToChimeTestScreen(chimeType = ChimeType.Mechanical)

            CameraInstallScreen.MOCKINGBIRD_DIGITAL_FINAL_CHIME_TEST ->
                navigateToChimeTestScreen(chimeType = ChimeType.Digital)

            CameraInstallScreen.LIVE_PREVIEW ->
                navController.navigate(
                    R.id.action_to_finishInstallFragment,
                )

            else -> Unit
        }
    }

    private fun navigateToChimeTestScreen(
        chimeType: ChimeType,
    ) {
        // Opens the content-driven install screen with the final-chime-test identifier and the
        // screen id the shared view model picks for the given chime type.
        navController.navigate(
            R.id.contentfulInstallFragment,
            bundleOf(
                *listOfNotNull(
                    "extra_contentful_install_identifier" to ContentfulInstallIdentifier.FinalChimeTest,
                    "screen_id" to cameraInstallViewModel.getChimeTypeTestScreenId(
                        chimeType,
                    ),
                ).toTypedArray(),
            ),
            defaultNavOptions,
        )
    }

    /**
     * Nothing is logged when lastScreenViewed is null. Otherwise the event carries "Screen" plus
     * "type" and "serial" when a camera model is known.
     */
    fun onCloseClick(lastScreenViewed: String?) {
        lastScreenViewed?.let {
            Bundle().apply {
                addCameraModelAnalytics(this)
                putString("Screen", it)
            }.run {
                Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, this)
            }
        }
    }

    override fun onBackPressClick(): Boolean = true

    private fun navigateToOdmonEnrollLimit() {
        navController.navigate(
            resId = R.id.action_cameraFirmwareUpdateFragment_to_odmonEnrollCameraLimitFragment,
            args = bundleOf(
                "com.normetra.extra.camera_uuid" to cameraInstallViewModel.currentSetupCamera?.uuid,
            ),
        )
    }

    private fun navigateToChooseCameraLocation() {
        // Navigates only while this fragment is the current destination, so a second onFinish
        // after the screen has already been left does nothing. It also does nothing when there is
        // no current destination.
        navController.currentDestination?.let { currentDestination ->
            if (currentDestination.id == R.id.cameraFirmwareUpdateFragment) {
                navController.navigate(
                    resId = R.id.action_cameraFirmwareUpdateFragment_to_chooseCameraLocationFragment,
                    args = getCameraModelBundle(),
                )
            }
        }
    }

    /**
     * The model is stored under a key read from a string resource, while the uuid uses a literal
     * key; the uuid is null when there is no current setup camera.
     */
    private fun getCameraModelBundle(): Bundle = Bundle().apply {
        putSerializable(
            getString(R.string.EXTRA_CAMERA_MODEL),
            cameraInstallViewModel.model,
        )
        putString(
            "com.normetra.extra.camera_uuid",
            cameraInstallViewModel.currentSetupCamera?.uuid,
        )
    }

    private fun addCameraModelAnalytics(args: Bundle) {
        // Both fields are added only when a model is known; the serial itself may still be null.
        cameraInstallViewModel.model?.let { cameraModel ->
            args.putString("type", cameraModel.analyticsTypeParamValue)
            args.putString("serial", cameraInstallViewModel.cameraSerial)
        }
    }
}
