/*
 * Shows a camera whose setup is unfinished and lets the user either finish setup or remove it. The
 * fragment hosts a ComposeView and supplies two navigation callbacks. The public composable wires
 * the view model's state and one-shot events to those callbacks, and the private composable only
 * draws. Finishing setup launches the camera installer through an activity-result launcher, and a
 * result that isn't cancelled pops this screen. Removal moves a local dialog state from confirm to
 * in-progress, then either pops the back stack or shows a failure dialog.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsDetailsStateDialogState
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceNameSection
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingRemoveButton
import com.normetra.mobile.features.settings.device_settings_v2.common.RemoveDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceDialog
import com.normetra.mobile.features.settings.device_settings_v2.common.RemovingDeviceFailedDialog

class PendingSetupCameraFragment: NavComponentBaseFragment() {

    /**
     * Registering in a property initializer means it happens before the fragment reaches STARTED,
     * as the activity-result API requires; a completed install closes this screen, while a
     * cancelled one leaves it showing.
     */
    private val cameraInstallLauncher = registerForActivityResult(CameraInstaller()) { results ->
        if (!results.isCancelled) {
            navController.popBackStack()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the UI
            // follows the view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SsTheme {
                    // Both callbacks are remembered with the fragment as key, so recomposition
                    // reuses them; finishing setup requires serial and model to be non-null, since
                    // the !! operators throw otherwise.
                    PendingSetupCameraScreen(
                        onFinishSetupClicked = remember(this@PendingSetupCameraFragment) {
                            { uiState -> cameraInstallLauncher.launch(CameraInstallArguments.finishSetup(uiState.serial!!, uiState.model!!.toSs(), "")) }
                        },
                        onDeviceRemoved = remember(this@PendingSetupCameraFragment) {
                            { navController.popBackStack() }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Stateful entry point: reads state and events from the Koin-provided view model and keeps the
 * removal dialog state locally.
 */
@Composable
fun PendingSetupCameraScreen(
    modifier: Modifier = Modifier,
    viewModel: PendingSetupCameraViewModel = koinViewModel(),
    onFinishSetupClicked: (PendingSetupCameraUiState) -> Unit,
    onDeviceRemoved: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Events start as None; the effect below reruns only when event changes to a different value,
    // and it calls consumeEvent after handling each one, None included.
    val event by viewModel.events.collectAsStateWithLifecycle(PendingSetupCameraUiEvent.None)

    // Plain remember, not saveable, so an open dialog is forgotten if the composition is
    // recreated.
    val dialogState = remember { mutableStateOf(DeviceSettingsDetailsStateDialogState.None) }
    LaunchedEffect(event) {
        when (event) {
            PendingSetupCameraUiEvent.Error -> dialogState.value =
                DeviceSettingsDetailsStateDialogState.RemovingDeviceFailed
            PendingSetupCameraUiEvent.Removed -> onDeviceRemoved()
            PendingSetupCameraUiEvent.None -> Unit
        }
        viewModel.consumeEvent()
    }

    // Analytics is sent before the host callback, which receives the state read during this
    // recomposition.
    PendingSetupCameraScreen(
        modifier = modifier,
        state = state,
        onFinishSetupClicked = {
            viewModel.sendFinishSetupAnalytics()
            onFinishSetupClicked(state)
        },
        onRemoveClicked = { dialogState.value = DeviceSettingsDetailsStateDialogState.RemoveDevice }
    )

    // RemoveDevice asks for confirmation, and RemovingDevice shows progress until an Error event
    // switches to RemovingDeviceFailed; dismissing either dialog returns to None.
    when (dialogState.value) {
        DeviceSettingsDetailsStateDialogState.None -> Unit
        DeviceSettingsDetailsStateDialogState.RemoveDevice -> RemoveDeviceDialog(
            onRemoveClicked = {
                dialogState.value = DeviceSettingsDetailsStateDialogState.RemovingDevice
                viewModel.remove()
            },
            onDismissRequest = {
                dialogState.value = DeviceSettingsDetailsStateDialogState.None
            }
        )
        // This dialog has no dismiss callback, so it stays up until an Error event replaces it or
        // a Removed event makes the screen leave.
        DeviceSettingsDetailsStateDialogState.RemovingDevice -> RemovingDeviceDialog()
        DeviceSettingsDetailsStateDialogState.RemovingDeviceFailed -> RemovingDeviceFailedDialog(
            onDismissRequest = {
                dialogState.value = DeviceSettingsDetailsStateDialogState.None
            }
        )
    }

}

/**
 * Stateless overload that draws only from its parameters, with no view-model access.
 */
@Composable
private fun PendingSetupCameraScreen(
    modifier: Modifier = Modifier,
    state: PendingSetupCameraUiState,
    onFinishSetupClicked: () -> Unit,
    onRemoveClicked: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda is empty, so the name section triggers no action; the name holder is
        // turned into plain text.
        DeviceNameSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SsTheme.spacing.s, bottom = SsTheme.spacing.l),
            name = state.name.getValue().toString(),
            imageResource = state.icon,
        ) {}


        SectionViewGroup {
            RowComponent(
                title = {
                    Text(text = "Finish Camera Setup")
                },
                onClick = onFinishSetupClicked
            )
        }
        // The weighted spacer fills the leftover height of the full-size column, pushing the
        // remove button to the bottom with fixed gaps above and below.
        Spacer(Modifier.weight(1f))
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
        DeviceSettingRemoveButton(onClick = onRemoveClicked)
        Spacer(modifier = Modifier.height(SsTheme.spacing.l))
    }
}
