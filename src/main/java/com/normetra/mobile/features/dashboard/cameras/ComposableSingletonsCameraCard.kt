/*
 * Renders CameraCard in preview panes using fixed DashboardCamera values, with one private
 * function for each combination of status and flags. Each function builds a DashboardCamera with
 * the constant uuid "uuid", the SIMPLICAM model, a 16:9 aspect ratio and the same local preview
 * and fallback images. It then hands that camera to CameraCard with showRename true and no-op
 * lambdas for every callback. Only the name, status, privacy shutter state, selection and, once,
 * the tag change from one preview to the next. The functions take no parameters and share no
 * state, so the preview tooling can render each on its own and in any order.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Previews of the [CameraCard] in various camera states.
 */

@Preview
@Composable
private fun backYardOnlinePreview() {
    // This is the baseline online card: 100 Mbps of live bandwidth, not recording, shutter OFF and
    // selected. The aspect ratio 16f / 9f evaluates to about 1.778 width per unit of height.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Back Yard",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.Online(
                liveBandwidthInMbps = 100f,
                isRecording = false
            ),
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.OFF,
            isSelected = true,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
    )
}

@Preview
@Composable
private fun backYardLowOnlinePreview() {
    // This preview is identical to the one above except that the bandwidth drops from 100f to 30f.
    // Viewing the two side by side shows how CameraCard treats a lower liveBandwidthInMbps. Any
    // bandwidth-dependent rendering is decided inside CameraCard, not here.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Back Yard",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.Online(
                liveBandwidthInMbps = 30f,
                isRecording = false
            ),
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.OFF,
            isSelected = true,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
    )
}

@Preview
@Composable
private fun sideDoorOfflinePreview() {
    // Offline takes no arguments, unlike Online. This preview pairs it with a camera that has no
    // privacy shutter (NOT_PRESENT) and is not selected.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Side Door",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.Offline,
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.NOT_PRESENT,
            isSelected = false,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
        )
}

@Preview
@Composable
private fun frontYardOfflinePreview() {
    // This is also Offline, but with shutter OFF and selected true. It differs from the side door
    // preview only in name, shutter state and selection, which isolates their effect on an offline
    // card.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Front Yard",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.Offline,
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.OFF,
            isSelected = true,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
    )
}

@Preview
@Composable
private fun balconyPendingSetupPreview() {
    // PendingSetup is passed without arguments. The no-op OnPendingSetupClick lets the card render
    // in this state without wiring any setup flow behind it.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Balcony",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.PendingSetup,
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.NOT_PRESENT,
            isSelected = false,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
        )
}

@Preview
@Composable
private fun balconyOtaInProgressPreview() {
    // The progress value of 100f with isOtaUpdateForced false shows the non-forced variant at full
    // progress.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Balcony",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.OtaInProgress(
                otaProgressPercentage = 100f,
                isOtaUpdateForced = false
            ),
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.NOT_PRESENT,
            isSelected = false,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
    )
}

@Preview
@Composable
private fun sideDoorOfflineCopyPreview() {
    // Every argument here matches sideDoorOfflinePreview value for value, so both panes render the
    // same card.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Side Door",
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.Offline,
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.NOT_PRESENT,
            isSelected = false,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
    )
}

@Preview
@Composable
private fun backYardBatteryEmpty() {
    // This is the only preview that sets tag, wrapping a literal in CharSequenceHolder.Value. The
    // other previews omit tag, so DashboardCamera must give it a default. BatteryEmpty is given a
    // batteryPercentage of 0f.
    CameraCard(
        camera = DashboardCamera(
            uuid = "uuid",
            name = "Back Yard",
            tag = CharSequenceHolder.Value(text = "Outdoor Protection"),
            model = PbCameraModel.SIMPLICAM,
            status = DashboardCameraStatus.BatteryEmpty(batteryPercentage = 0f),
            aspectRatio = 16f / 9f,
            privacyShutterState = PrivacyShutterState.NOT_PRESENT,
            isSelected = false,
            previewImage = LocalImageResource(R.drawable.ic_indoor_camera_outline),
            fallbackImage = LocalImageResource(R.drawable.il_product_simplicam),
        ),
        showRename = true,
        onClick = {},
        onLiveClick = OnLiveClick {},
        onRename = {},
        onPendingSetupClick = OnPendingSetupClick {},
        onBannerClick = {},
        )
}
