/*
 * Shows the camera setup success summary as a Compose screen, built from the camera details
 * already collected in the activity-shared install view model. A Koin scope is created whose
 * source carries the model, name, serial and launch flag, so the screen's dependencies can read
 * them. The done and customize-settings actions are passed on as signals through the shared
 * navigation view model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.di.CAMERA_SUCCESS_SCOPE
import com.normetra.mobile.di.CameraSuccessSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.network.apphubservice.toPb
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.scope.KoinScope

class CameraSetupSuccessSummaryFragment : NavComponentBaseFragment() {
    /**
     * Activity-scoped, so it holds what earlier install steps filled in. The model and cameraName
     * must be non-null by the time this view is composed, or the !! assertions throw.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModel()
    private val navigationViewModel: NavigationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SsTheme {
                    // Ties disposal of the composition to the destruction of the fragment's view
                    // tree lifecycle, so it follows the fragment's view rather than the window
                    // attachment.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )

                    // The scope has a fixed id and the camera success qualifier, and the screen
                    // inside it resolves its dependencies from this scope.
                    KoinScope(scopeDefinition = {
                        createScope(
                            scopeId = "Camera-Setup-Success-Summary-Scope",
                            qualifier = CAMERA_SUCCESS_SCOPE,
                            source = CameraSuccessSource(
                                model = cameraInstallViewModel.model!!.toPb(),
                                name = cameraInstallViewModel.cameraName!!,
                                serial = cameraInstallViewModel.cameraSerial,
                                isLaunchedFromDeviceSetup = cameraInstallViewModel.isLaunchedFromDeviceSetup
                            )
                        )
                    }) {
                        CameraSetupSuccessSummaryScreen(
                            modifier = Modifier.fillMaxSize(),
                            onBack = ::onBackPressClick,
                            onClose = ::clickCloseAction,
                            onDone = {
                                navigationViewModel.signal(
                                    R.id.samsaraSuccessSummaryFragment,
                                    SuccessSummaryAction.DONE
                                )
                            },
                            onCustomizeSettings = {
                                navigationViewModel.signal(
                                    R.id.samsaraSuccessSummaryFragment,
                                    SuccessSummaryAction.CUSTOMIZE_SETTINGS
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
