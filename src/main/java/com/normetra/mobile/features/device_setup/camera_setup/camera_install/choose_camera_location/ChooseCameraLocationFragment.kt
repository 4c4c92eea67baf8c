/*
 * Shows a Compose screen with a label, headline, body, icon and an optional leave-setup dialog,
 * all read from the latest state emitted by this screen's view model. Button taps are passed to
 * that view model. The install view model is shared across the activity; it supplies the camera
 * model, serial and UUID and finishes the activity. When Next is tapped, the view model chooses
 * the following screen, and a null choice is only logged.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.utils.NavigationUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ChooseCameraLocationFragment : NavComponentBaseFragment() {

    private val viewModel: ChooseCameraLocationViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so this instance is shared with the other fragments in that
     * activity rather than created for this fragment.
     */
    private val cameraInstallViewModel: CameraInstallViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Each emitted state calls setContent again, so the content is rebuilt around the newest
        // state. The same ComposeView is reused throughout.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                initChooseCameraLocationScreen(it, this@apply)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the close action from the base fragment. Tapping it reaches onCloseClick below.
        closeAction.isVisible = true
    }

    override fun onCloseClick() = viewModel.onCloseClick()

    internal fun initChooseCameraLocationScreen(
        uiState: ChooseCameraLocationUiState,
        chooseCameraLocationComposeView: ComposeView
    ) {
        chooseCameraLocationComposeView.apply {
            // Ties disposal of the composition to destruction of the view tree's lifecycle, not to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Confirming the leave dialog first informs this screen's view model, then
                    // ends the activity with RESULT_OK.
                    ChooseCameraLocationScreen(
                        labelText = stringResource(uiState.cameraName),
                        headlineText = stringResource(uiState.headline),
                        bodyText = stringResource(uiState.body),
                        mainIcon = uiState.mainIcon,
                        showLeaveSetupDialog = uiState.showLeaveSetupDialog,
                        onNextClick = ::onNext,
                        onFinishSetupLaterClick = { viewModel.onFinishSetupLaterClick() },
                        onLeaveSetupDialogDismissed = { viewModel.onLeaveSetupDialogDismissed() },
                        onFinishSetupLater = {
                            viewModel.onLeaveSetup()
                            cameraInstallViewModel.finish(Activity.RESULT_OK)
                        },
                    )
                }
            }
        }
    }

    internal fun onNext() {
        when (val state = viewModel.nextScreen()) {
            is CameraChooseLocationNextScreen.OlympusPlacementTips -> navigateToPlacementTips(state.screenId)
            CameraChooseLocationNextScreen.PrepareToTestConnection -> navigateToPrepareToTestConnection()
            // Null means the view model chose no destination, so tapping Next leaves the user on
            // this screen.
            null -> Timber.d("No next screen")
        }
    }

    private fun navigateToPrepareToTestConnection() {
        // Navigates by destination ID with the shared default options. Placement tips instead uses
        // a graph action and passes no options.
        navController.navigate(
            R.id.prepareToTestConnectionFragment,
            bundleOf(
                "camera_model" to cameraInstallViewModel.model,
                "serial" to cameraInstallViewModel.cameraSerial,
                "com.normetra.extra.camera_uuid" to cameraInstallViewModel.selectedCameraUuid,
            ),
            NavigationUtils.defaultNavOptions()
        )
    }

    private fun navigateToPlacementTips(screenId: String) {
        navController.navigate(
            R.id.action_chooseCameraLocationFragment_to_contentfulOlympusPlacementTipsFragment,
            bundleOf(
                "screen_id" to screenId,
            ),
        )
    }
}
