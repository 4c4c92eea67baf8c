/*
 * Launches the camera from a widget tap or a push notification, but while the app lock reports
 * locked it parks the request in a field instead. A later isLaunchingCamera call, made once
 * unlocked, replays the parked request. If both kinds are parked, the widget one wins.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.features.applock.AppLockChecker
import com.normetra.mobile.network.common.responses.SsCamera

class CameraLaunchHandler(
    private val lockChecker: AppLockChecker,
    private val launchCameraFromWidget: CameraWidgetLauncher,
    private val launchCameraFromNotification: CameraNotificationLauncher
) {
    /**
     * Holds one parked request per source, so a newer intent overwrites an older one of the same
     * kind.
     */
    private var pendingCamera: SsCamera? = null
    private var pendingPushNotificationData: PushNotificationData? = null

    interface CameraWidgetLauncher {
        fun launch(camera: SsCamera)
    }

    interface CameraNotificationLauncher {
        fun launch(pushData: PushNotificationData)
    }

    fun onCameraWidgetIntent(camera: SsCamera) {
        if (lockChecker.isLocked()) {
            pendingCamera = camera
            return
        }

        launchCameraFromWidget.launch(camera)
    }

    fun onCameraNotificationIntent(pushData: PushNotificationData) {
        if (lockChecker.isLocked()) {
            pendingPushNotificationData = pushData
            return
        }

        launchCameraFromNotification.launch(pushData)
    }

    @Suppress("ReturnCount")
    fun isLaunchingCamera(): Boolean {
        if (lockChecker.isLocked()) {
            return false
        }

        pendingCamera?.let {
            // Clearing both fields means a stored widget and notification pair gives a single
            // launch, and the notification is dropped.
            pendingCamera = null
            pendingPushNotificationData = null
            launchCameraFromWidget.launch(camera = it)
            return true
        }

        pendingPushNotificationData?.let {
            pendingPushNotificationData = null
            launchCameraFromNotification.launch(pushData = it)
            return true
        }
        return false
    }
}
