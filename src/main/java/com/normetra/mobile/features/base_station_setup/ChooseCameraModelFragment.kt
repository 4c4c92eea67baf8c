package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResults
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.network.data.PbCameraModel

internal class ChooseCameraModelFragment : BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view lifecycle, so it ends with the fragment's
        // view rather than on detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                val cameraInstaller = CameraInstaller()
                // Results go to the activity through CameraInstallResultCallback, not to this
                // fragment.
                val launcher = rememberLauncherForActivityResult(
                    contract = cameraInstaller,
                    onResult = remember(this@ChooseCameraModelFragment) {
                        { results: CameraInstallResults ->
                            CameraInstallResultCallback(requireActivity()).onActivityResult(results)
                        }
                    },
                )
                ChooseCameraModelScreen(
                    onCameraSelected = remember(launcher) {
                        { pbCameraModel: PbCameraModel ->
                            launcher.launch(CameraInstallArguments.withModel(true, pbCameraModel.toSs()))
                        }
                    },
                    onNext = remember(this@ChooseCameraModelFragment) {
                        { navigateToNextFragment(ActionType.SECONDARY) }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against viewLifecycleOwner so the provider is removed when the view is
        // destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                // Only the close action is shown on this screen
                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    closeAction.isVisible = true
                }

                // Adds no items and handles no selections; it only changes the visibility of the
                // existing close action.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
            },
            viewLifecycleOwner,
        )
    }
}
