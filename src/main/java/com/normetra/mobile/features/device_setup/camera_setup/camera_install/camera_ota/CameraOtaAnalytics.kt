/*
 * Declares the analytics callbacks for the camera OTA flow. The flow is set up first with base
 * key-value pairs and a total timeout. It then reports poll errors and results, socket events,
 * stage transitions, and unexpected states or events, each tagged with the current stage.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.services.socketlink.CameraEvent

import kotlin.Pair

internal interface CameraOtaAnalytics {
    fun initialize(cameraBaseAnalytics: List<Pair<String, String>>, totalTimeout: TotalTimeout)
    fun onPollError(currentStage: CameraOtaStage, errorMessage: String?)
    fun onOTAPollResult(currentStage: CameraOtaStage, receivedState: CameraOtaState, updateAvailable: Boolean)
    fun onOTAEventReceived(currentStage: CameraOtaStage, cameraEvent: CameraEvent)
    /**
     * currentStage is nullable so that the first transition can be reported, and source can be
     * left out.
     */
    fun onOTAStageUpdated(
        currentStage: CameraOtaStage?,
        newStage: CameraOtaStage,
        source: OTAUpdateSource? = null
    )

    /**
     * Called when we receive an unexpected CameraOtaState.
     */
    fun onOTAUnexpected(currentStage: CameraOtaStage, newState: CameraOtaState)
    fun onSocketEventLate(currentStage: CameraOtaStage)
    fun onOTAUnexpected(currentStage: CameraOtaStage, newEvent: CameraEvent)
}
