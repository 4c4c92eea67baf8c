package com.normetra.mobile.features.settings.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller

class PendingSetupCameraFragment: NavComponentBaseFragment() {

    /**
     * A cancelled install leaves this screen open; any other result pops it.
     */
    private val cameraInstallLauncher = registerForActivityResult(CameraInstaller()) { results ->
        if (!results.isCancelled) {
            navController.popBackStack()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the view tree lifecycle, since a fragment's view can
            // be destroyed while the fragment lives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SsTheme {
                    PendingSetupCameraScreen(
                        finishSetup = remember(this@PendingSetupCameraFragment) {
                            { uiState -> cameraInstallLauncher.launch(CameraInstallArguments.finishSetup(uiState.serial!!, uiState.model!!.toSs(), "")) }
                        },
                        onBack = remember(this@PendingSetupCameraFragment) {
                            { navController.popBackStack() }
                        }
                    )
                }
            }
        }
    }
}
