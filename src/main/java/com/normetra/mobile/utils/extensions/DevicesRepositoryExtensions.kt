/*
 * Wraps the callback-based sensor fetches of DevicesRepository in suspend functions. Each one
 * suspends with suspendCoroutine and hands the repository a listener. The listener resumes with
 * the sensor list or throws an IOException built from the backend error message. The repository
 * must call the listener at most once, since a second resume of the same continuation throws
 * IllegalStateException.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor

import java.io.IOException

import kotlin.Throws
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@Throws(IOException::class)
suspend fun DevicesRepository.getSs3Sensors(sid: String, forceUpdate: Boolean) =
    suspendCoroutine<List<SS3Sensor>> { cont ->
        getSs3Sensors(
            sid = sid,
            forceUpdate = forceUpdate,
            listener = object : DevicesRepository.Ss3SensorAvailabilityListener {
                override fun onSS3SensorListAvailable(sensors: List<SS3Sensor>) {
                    cont.resume(sensors)
                }

                // A null response gives an IOException whose message is null.
                override fun onSensorListUnAvailable(response: BackendErrorSS3?) {
                    // Resumes the suspended coroutine with the error so the caller receives it.
                    cont.resumeWithException(IOException(response?.message))
                }
            },
        )
    }

@Throws(IOException::class)
suspend fun DevicesRepository.getSs2Sensors(sid: String, cached: Boolean) = suspendCoroutine<List<SS2Sensor>> {
    // Same pattern as getSs3Sensors but for SS2 sensors; cached is passed as the repository call's
    // second argument.
    val listener = object : DevicesRepository.Ss2SensorAvailabilityListener {
        override fun onSS2SensorListAvailable(sensors: List<SS2Sensor>) {
            it.resume(sensors)
        }

        override fun onSensorListUnAvailable(response: BackendErrorSS2?) {
            // Resumes the suspended caller with the error on this path.
            it.resumeWithException(IOException(response?.message))
        }

    }
    getSs2Sensors(sid, cached, listener)
}
