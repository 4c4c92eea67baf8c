/*
 * Shows a camera-model picker in a fragment and starts the camera install flow for the chosen
 * model. The fragment hosts a Compose view. In it, a stateful screen reads the options from a Koin
 * view model and wraps each pick so the view model sees it first. A stateless screen only draws
 * the options and an other-devices button. A pick launches the install activity contract, whose
 * result goes to CameraInstallResultCallback, while the other-devices button navigates onward with
 * ActionType.SECONDARY.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.BubbleButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout

internal class ChooseCameraModelFragment : BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is released when the view
        // is destroyed, not when the fragment is.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                val cameraInstaller = CameraInstaller()
                // The result lambda is remembered per fragment instance. It calls
                // requireActivity() only when a result arrives, so it uses the activity attached
                // at that moment.
                val launcher = rememberLauncherForActivityResult(
                    contract = cameraInstaller,
                    onResult = remember(this@ChooseCameraModelFragment) {
                        { results: CameraInstallResults ->
                            CameraInstallResultCallback(requireActivity()).onActivityResult(results)
                        }
                    },
                )
                // A pick converts the network model with toSs() and launches the install contract
                // with it.
                ChooseCameraModelScreen(
                    onModelPicked = remember(launcher) {
                        { pbCameraModel: PbCameraModel ->
                            launcher.launch(CameraInstallArguments.withModel(true, pbCameraModel.toSs()))
                        }
                    },
                    onInstallOtherClick = remember(this@ChooseCameraModelFragment) {
                        { navigateToNextFragment(ActionType.SECONDARY) }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the provider to viewLifecycleOwner removes it when the view is destroyed, so
        // returning to this screen does not stack duplicate providers.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                // Only the close action is shown on this screen
                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    closeAction.isVisible = true
                }

                // No items are inflated here, and returning false leaves every item selection,
                // close included, to other handlers.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
            },
            viewLifecycleOwner,
        )
    }
}

/**
 * Stateful entry point. It resolves the view model from Koin by default and delegates drawing to
 * the overload that takes a plain list.
 */
@Composable
fun ChooseCameraModelScreen(
    modifier: Modifier = Modifier,
    viewModel: ChooseCameraModelViewModel = koinViewModel(),
    onModelPicked: (PbCameraModel) -> Unit,
    onInstallOtherClick: () -> Unit
) {
    // The options are fetched from the view model on every recomposition of this function; nothing
    // caches them here.
    ChooseCameraModelScreen(
        modifier = modifier,
        data = viewModel.getCameraModelOptions(),
        // Report the choice to analytics before handing it on
        onModelPicked = remember(viewModel, onModelPicked) {
            { cameraModel: PbCameraModel ->
                viewModel.onModelPicked(cameraModel)
                // Because the view model call comes first, it always runs before the caller
                // launches the install flow.
                onModelPicked(cameraModel)
            }
        },
        onInstallOtherClick = onInstallOtherClick
    )
}

/**
 * Needs no view model, so any list of CameraModelInfo can drive it.
 */
@Composable
fun ChooseCameraModelScreen(
    modifier: Modifier = Modifier,
    data: List<CameraModelInfo>,
    onModelPicked: (PbCameraModel) -> Unit,
    onInstallOtherClick: () -> Unit
) {
    PageTemplateLayout(
        modifier = modifier.fillMaxSize().background(SsTheme.colors.bgPage),
        topSection = {
            Headline(text = stringResource(R.string.your_setup), topIcon = null)
        },
        content = {
            BubbleButtonGroup(Modifier) {
                // Draws one bubble per entry, in list order. An empty list shows no bubbles, but
                // the other-devices button stays available. Keying remember on info rebuilds a
                // bubble's click lambda when its entry changes.
                data.forEach { info ->
                    BubbleButton(
                        imageType = BubbleButton.ImageType.Illustration,
                        image = info.imageResource,
                        text = stringResource(info.name),
                        onClick = remember(onModelPicked, info) { { onModelPicked(info.model) } },
                    )
                }
            }
        },
        anchoredContent = {
            ButtonGroup {
                // This button calls onInstallOtherClick directly, bypassing the view model, so
                // this choice is not reported the way a model pick is.
                Button(
                    text = stringResource(R.string.have_other_devices),
                    onClick = onInstallOtherClick,
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    )
}
