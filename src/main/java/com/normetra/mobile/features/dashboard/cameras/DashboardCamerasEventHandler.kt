/*
 * Turns one DashboardCamerasEvent into a single UI side effect and then reports that event to the
 * view model as handled. The side effect is a toast, a snackbar, the upsell dialog flag, the
 * recorded clip view, or the start of a Wi-Fi, installer, camera settings or speed-test screen.
 * The handler is a suspend function of a CoroutineScope. The caller builds it with the event and
 * the UI handles it owns, such as the snackbar host and the dialog state, and then invokes it
 * inside a coroutine. The private helpers at the bottom are the parts the when branches delegate
 * to.
 */
package com.normetra.mobile.features.dashboard.cameras

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.normetra.mobile.core.ExternalLinkCameraSettingsType
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.dashboard.cameras.DashboardCamerasEvent.*
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity
import com.normetra.mobile.utils.ui.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DashboardCamerasEventHandler(
    private val uiEvent: DashboardCamerasEvent,
    private val context: Context,
    private val noRecordingsMessage: String?,
    private val viewModel: DashboardCamerasViewModel,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val cameraRecUpsellDialogState: MutableState<Boolean>
) : suspend ((CoroutineScope) -> Unit) {
    /**
     * The scope argument is not used. The only coroutine this method starts goes into the
     * constructor's coroutineScope, so invoke returns without waiting for it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Every branch runs its side effect right away, apart from the snackbar. Control then
        // always reaches eventHandled, including for TroubleshootPlugin, which does nothing, and
        // for CameraRecordingNotFound when noRecordingsMessage is null.
        when (uiEvent) {
            is PrivacySwitchUpdateFailed ->
                UiUtils.showErrorToasts(context)

            is CameraRecordingNotFound ->
                if (noRecordingsMessage != null) {
                    // showSnackbar suspends until the snackbar is dismissed, so it is launched as
                    // a separate coroutine. That lets eventHandled run at once rather than after
                    // the snackbar closes.
                    showSnackbar(coroutineScope, snackbarHostState, noRecordingsMessage)
                }

            is CameraRecordingFound -> launchRecordedClipView(
                context,
                uiEvent.event,
                uiEvent.cameraUuid
            )

            RecordingNotAllowed -> showCameraRecUpsellDialog(cameraRecUpsellDialogState)

            is TroubleshootChangeWifiSamsara -> {
                // Whatever context.activity returns must be an SSSimpleBaseActivity. Otherwise the
                // as cast throws ClassCastException and eventHandled is never reached for this
                // event.
                val activity = context.activity as SSSimpleBaseActivity
                val intent = WifiNetworksSetupActivity.createWithCamera(
                    activity,
                    uiEvent.cameraModel.toSs(),
                    uiEvent.cameraUuid,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootChangeWifiLegacy -> {
                // A new CameraInstaller builds the intent from the event's installArguments.
                // TroubleshootRetryPairingSamsara goes through the same steps.
                val intent = CameraInstaller()
                    .createIntent(context, uiEvent.installArguments)
                context.startActivity(intent)
            }

            is TroubleshootChangeWifiBS -> launchBaseStationWifiChange(context)
            is TroubleshootCameraSettings -> {
                // Opens the camera settings screen for this camera without naming a setting. The
                // two true flags are passed as they stand.
                val intent = CameraSettingsActivity.createWithCameraUuid(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootChangeVideoQuality -> {
                // This branch and the four after it differ only in the
                // ExternalLinkCameraSettingsType passed. A new setting shortcut therefore needs
                // both a new event type and another such branch.
                val intent = CameraSettingsActivity.createWithCameraSettingType(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    ExternalLinkCameraSettingsType.VideoQuality,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootChangeActivityZone -> {
                val intent = CameraSettingsActivity.createWithCameraSettingType(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    ExternalLinkCameraSettingsType.ActivityZone,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootChangeMotionDetection -> {
                val intent = CameraSettingsActivity.createWithCameraSettingType(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    ExternalLinkCameraSettingsType.MotionDetection,
                    true
                )
                context.startActivity(intent)

            }

            is TroubleshootChangeNightVision -> {
                val intent = CameraSettingsActivity.createWithCameraSettingType(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    ExternalLinkCameraSettingsType.NightVision,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootChangeChimeType -> {
                val intent = CameraSettingsActivity.createWithCameraSettingType(
                    context.activity,
                    uiEvent.cameraUuid,
                    true,
                    ExternalLinkCameraSettingsType.ChimeType,
                    true
                )
                context.startActivity(intent)
            }

            is TroubleshootTestConnection -> {
                // The speed test is started for this camera, with SpeedTestSource.LIVE_VIEW as its
                // source.
                val intent = CameraSettingsSpeedTestActivity.create(
                    context.activity,
                    uiEvent.cameraUuid,
                    SpeedTestSource.LIVE_VIEW
                )
                context.startActivity(intent)
            }

            is TroubleshootRetryPairingSamsara -> {
                val intent = CameraInstaller()
                    .createIntent(context, uiEvent.installArguments)
                context.startActivity(intent)
            }
            is TroubleshootPlugin -> {}
        }

        // Marks the event as consumed once its side effect is done. If a branch throws before this
        // point, the event is never reported as handled.
        viewModel.eventHandled(uiEvent)
    }
}

/**
 * Kept as a plain function that takes its scope, so the caller decides which coroutine owns the
 * snackbar.
 */
private fun showSnackbar(scope: CoroutineScope, snackbarHostState: SnackbarHostState, message: String) {
    scope.launch { snackbarHostState.showSnackbar(message) }
}

private fun showCameraRecUpsellDialog(cameraRecUpsellDialogState: MutableState<Boolean>) {
    // Only raises the flag. Nothing in this file sets it back to false.
    cameraRecUpsellDialogState.value = true
}

private fun launchBaseStationWifiChange(context: Context) {
    // An explicit Intent to TheActivity carries a BaseStationNetworkChange destination under the
    // "startDestination" key.
    val intent = Intent(context, TheActivity::class.java)
    // The cast to Parcelable makes the compiler pick the putExtra(String, Parcelable) overload.
    intent.putExtra(
        "startDestination",
        TheActivityStartDestination.BaseStationNetworkChange() as Parcelable,
    )
    context.startActivity(intent)
}
