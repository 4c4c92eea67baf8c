/*
 * Hosts the Compose screen where the user picks QR scanning or manual serial entry for a base
 * station. Choosing scan requests the camera permission. A grant moves to the scan screen and logs
 * an event from the shared view model. A denial logs an event and opens a dialog that offers the
 * app's permission settings or manual entry. Returning from settings rechecks the permission and
 * continues to scanning only if it is now held.
 */
package com.normetra.mobile.features.base_station_discovery

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.getAppPermissionsManagerIntent

class BaseStationIdentifyFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so this instance is shared with other fragments hosted by the same
     * activity.
     */
    private val viewModel: BaseStationDiscoveryViewModel by activityViewModels()

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as registerForActivityResult requires.
     */
    private val permissionDialogLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            navigateToQRScanFragment()
            // The view model may return no event; the nullable extension below then skips logging.
            viewModel.getCamPermissionGrantedEvent().logCamPermissionEvent()
        } else {
            displayCameraPermissionNeededDialog()
            viewModel.getCamPermissionDeniedEvent().logCamPermissionEvent()
        }
    }

    /**
     * The result code is ignored and the permission is read directly. If it is still denied, the
     * user stays on this screen with no dialog.
     */
    private val permissionMenuLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // after user visits app settings, continue with the scan QR process if the camera permission
        // was granted
        val granted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            navigateToQRScanFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SsTheme {
                    BaseStationIdentifyScreen(
                        viewModel.labelText,
                        { onScanQRClicked() },
                        { navigateToSerialEntryFragment() }
                    )
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        with(menu) {
            closeAction.isVisible = true
        }
    }

    private fun onScanQRClicked() {
        // If the permission is already held, the contract reports it as granted without prompting,
        // so the callback navigates straight to scanning.
        permissionDialogLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun navigateToQRScanFragment() {
        navController.navigate(
            R.id.action_baseStationIdentifyFragment_to_baseStationSerialScanFragment
        )
    }

    private fun navigateToSerialEntryFragment() {
        navController.navigate(R.id.action_baseStationIdentifyFragment_to_baseStationSerialEntryFragment)
    }

    private fun displayCameraPermissionNeededDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.activation_camera_permission_denied_dialog_title)
            .setMessage(R.string.activation_camera_permission_denied_dialog_body)
            .setPositiveButton(R.string.activation_camera_permission_denied_dialog_positive) { _, _ ->
                launchPermissionMenu()
            }
            .setNegativeButton(R.string.activation_camera_permission_denied_dialog_negative) { _, _ ->
                navigateToSerialEntryFragment()
            }
            .create()
            .show()
    }

    // This is for sending users to the global app permissions menu
    private fun launchPermissionMenu() {
        permissionMenuLauncher.launch(requireContext().getAppPermissionsManagerIntent())
    }

    /**
     * Declared on a nullable receiver so a missing event is silently dropped.
     */
    private fun AnalyticsEvent?.logCamPermissionEvent() {
        this?.let { Analytics.logEvent(it) }
    }
}
