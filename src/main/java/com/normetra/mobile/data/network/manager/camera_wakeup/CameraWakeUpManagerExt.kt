/*
 * Turns the listener-based camera wake-up call into a suspending function that returns true on the
 * success callback and false on the failure callback.
 */
package com.normetra.mobile.data.network.manager.camera_wakeup

import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import com.normetra.mobile.network.data.PbCamera
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun CameraWakeUpManager.wakeUp(camera: PbCamera): Boolean =
    suspendCoroutine { continuation ->
        val bodyRequest = CameraWakeUpBody(camera.cameraSerial)
        // The coroutine stays suspended until one callback fires, because suspendCoroutine sets up
        // no timeout or cancellation.
        wakeUpCamera(camera.sid, bodyRequest, object: CameraWakeUpManager.WakeUpListener{
            override fun onWakeUpSuccess() {
                continuation.resume(true)
            }

            override fun onWakeUpFail() {
                continuation.resume(false)
            }
        })
    }
