/*
 * Enables video verification for a subscription and reports the outcome to the screen. setData
 * must run first, because subscription and devicesRepository are lateinit and any earlier use
 * throws. enableVideoVerification posts the opt-in and gives each call its own LiveData result.
 * finish publishes a result code through done().
 */
package com.normetra.mobile.features.device_setup.camera_setup.video_verification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameraByUuid
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.utils.getYodaRestService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoVerificationViewModel : ViewModel() {

    private val restClient = getYodaRestService()
    private lateinit var subscription: SsSubscription
    private var selectedCameraUuid: String? = null
    private lateinit var devicesRepository: DevicesRepository

    private val done = MutableLiveData<LiveEvent<Int>>()

    /**
     * Must be called before getCameraByUUID or enableVideoVerification. Calling it again replaces
     * all three values.
     */
    fun setData(
        subscription: SsSubscription,
        selectedCameraUuid: String?,
        devicesRepository: DevicesRepository
    ) {
        this.subscription = subscription
        this.selectedCameraUuid = selectedCameraUuid
        this.devicesRepository = devicesRepository
    }

    fun getCameraByUUID(): SsCamera? {
        // With no camera selected, this returns null without touching the repository.
        val uuid = selectedCameraUuid ?: return null
        return devicesRepository.getCameraByUuid(uuid)
    }

    fun enableVideoVerification(): MutableLiveData<Boolean?> {
        // Created fresh for each call, so observers see only this request's outcome: true on
        // success, false on a non-success HTTP status, null when the call fails.
        val videoVerificationSuccessfullyEnabled = MutableLiveData<Boolean?>()
        val sid = subscription.sid
        restClient.postCopsOptIn(sid, true).enqueue(object : Callback<Void> {

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    // Updates the held subscription only after the server accepts the opt-in, so a
                    // rejected request leaves the local flag unchanged.
                    subscription.location.setCopsOptIn(true)
                    videoVerificationSuccessfullyEnabled.value = true
                } else {
                    videoVerificationSuccessfullyEnabled.value = false
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                // null signals that the request itself failed
                videoVerificationSuccessfullyEnabled.value = null
            }
        })
        return videoVerificationSuccessfullyEnabled
    }

    /**
     * Exposed as read-only LiveData so only finish can publish a result code.
     */
    fun done(): LiveData<LiveEvent<Int>> = done

    fun finish(resultCode: Int) {
        done.value = LiveEvent(resultCode)
    }
}
