/*
 * Hosts a Compose navigation flow of Contentful screens inside a fragment, starting from one fixed
 * screen route. Each screen can report field outputs, a continue action, a close or a back press
 * through callbacks. Chime-type outputs go to the fragment-scoped view model, continue hands
 * control to the fragment navigation graph, and close asks for confirmation before abandoning
 * setup. The activity-scoped CameraInstallViewModel is shared with the other fragments of the
 * setup activity and supplies the camera details and completion state that exitSetup reports.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.navigations.contentfulNavGraph
import com.normetra.mobile.contentful.navigations.ContentfulScreenRoute
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard.MockingbirdPreOnboardViewModel
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class MockingbirdPreOnboardFragment : NavComponentBaseFragment() {
    private val viewModel: MockingbirdPreOnboardViewModel by viewModel()
    /**
     * Shared by every fragment of the same activity, so exitSetup sees the camera chosen and the
     * progress made on earlier setup screens.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModel()
    /**
     * Lazy, so the activity is only looked up once composition first reads it, after the fragment
     * is attached; the cast throws if the host activity does not implement AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy { (requireActivity() as AndroidScopeComponent).scope }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the fragment's view lifecycle is destroyed rather
                // than when the view detaches from its window, so it follows the fragment's view
                // across back-stack changes.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    // Compose Koin lookups resolve against the hosting activity's scope
                    CompositionLocalProvider(
                        LocalKoinScope provides ComposeContextWrapper(activityScope),
                    ) {
                        // This Compose controller only moves between Contentful screens; leaving
                        // the flow uses the fragment's own navController further down.
                        val navController = rememberNavController()
                        // Going forward, the new screen slides in from the right edge by its full
                        // width and the old one slides out to the left; popping reverses this,
                        // with the leaving screen exiting to the right by its full width.
                        NavHost(
                            navController = navController,
                            startDestination = ContentfulScreenRoute("3x7EKaCZAx7Pjn4PbGKZQ4"),
                            modifier = Modifier.fillMaxSize(),
                            enterTransition = {
                                slideInHorizontally(initialOffsetX = { it })
                            },
                            exitTransition = {
                                slideOutHorizontally()
                            },
                            popEnterTransition = {
                                slideInHorizontally()
                            },
                            popExitTransition = {
                                slideOutHorizontally(targetOffsetX = { it })
                            },
                        ) {
                            // Field outputs whose key the view model does not treat as the chime
                            // type are ignored. onContinue drops its argument and uses the outer
                            // fragment's navController, qualified with this@, to go to BLE
                            // onboarding.
                            contentfulNavGraph(
                                navController = navController,
                                onOutput = { fieldKey, inputValue ->
                                    if (viewModel.isChimeTypeKey(fieldKey)) {
                                        viewModel.onChimeTypeSelected(chimeType = inputValue)
                                    }
                                },
                                onContinue = { _ ->
                                    this@MockingbirdPreOnboardFragment.navController.navigate(resId = R.id.action_mockingbirdPreOnboardFragment_to_mockingbirdBleOnboardingFragment)
                                },
                                onCloseClicked = { screenName ->
                                    onCloseClicked(screenName = screenName)
                                },
                                onBackClicked = {
                                    onBackPressClick()
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Choosing No only dismisses the dialog and the user stays on the current screen.
     */
    private fun onCloseClicked(screenName: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.camera_install_exit_confirmation_message))
            .setPositiveButton(R.string.button_text_yes) { _, _ ->
                exitSetup(screenName = screenName)
            }
            .setNegativeButton(R.string.button_text_no, null)
            .create()
            .show()
    }

    private fun exitSetup(screenName: String) {
        // Analytics parameters come from the shared setup state, then get tagged with the screen
        // the user closed from.
        val params = Analytics.getCameraAnalyticsParams(
            cameraInstallViewModel.currentSetupCamera,
            cameraInstallViewModel.model
        )

        params.putString("Screen", screenName)

        // The abandon event is logged before the completion check, so it fires even when setup had
        // already completed.
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Abandoned, params)

        // A close after setup completed is reported as RESULT_OK, so the caller still treats the
        // camera as set up; otherwise RESULT_CANCELED.
        val response = if (cameraInstallViewModel.isCameraSetupCompleted) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }

        // The result code goes to the shared view model's finish.
        cameraInstallViewModel.finish(response)
    }
}
