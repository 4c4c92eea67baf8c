/*
 * Reads and writes device settings sections through NormeTraRestService, in either callback or
 * suspend form. The callback methods store their Retrofit Call in a field so cancel() can stop it.
 * Each new request overwrites that field, so cancel() reaches only the latest get and the latest
 * post. Both post paths attach the header map from SsOtelRepository, and every path sends the
 * section as SettingsType.toString().
 */
package com.normetra.mobile.data.network.manager.ss3_settings

import com.normetra.bleak.mockingbirdSupport.runCatchingCancelable
import com.normetra.mobile.analytics.ssotel.SsOtelRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SS3SettingsManager(private val client: NormeTraRestService, private val ssOtelRepository: SsOtelRepository) :
    SS3SettingsInterface {

    /**
     * Set on each getSS3Settings call. An earlier get that is still running is no longer reachable
     * by cancel().
     */
    private var mGetCall: Call<SS3SettingsResponse>? = null
    private var mPostCall: Call<SS3SettingsResponse>? = null

    override fun getSS3Settings(sid: String, section: SettingsType, forceUpdate: Boolean, ss3settingsListener: SS3SettingsInterface.GetSS3SettingsListener) {
        mGetCall = client.getSS3Settings(sid, section.toString(), forceUpdate)
        mGetCall!!.enqueue(object : Callback<SS3SettingsResponse> {
            override fun onResponse(call: Call<SS3SettingsResponse>, response: Response<SS3SettingsResponse>) {
                // A successful status with an empty body counts as a failure, so the listener's
                // success callback never receives null.
                if (response.isSuccessful && response.body() != null) {
                    ss3settingsListener.onGetSS3SettingsSuccess(response.body()!!)
                } else {
                    ss3settingsListener.onGetSS3SettingsFailure()
                    Timber.d("getSS3Settings onResponse: fail to getSS3Settings")
                }
            }

            override fun onFailure(call: Call<SS3SettingsResponse>, t: Throwable) {
                // A call stopped by cancel() also ends here. Skipping it means the listener hears
                // nothing after a cancel.
                if (!call.isCanceled) {
                    ss3settingsListener.onGetSS3SettingsFailure()
                    Timber.e(t, "onFailure")
                }
            }
        })
    }

    @Throws(IOException::class)
    override fun postSS3Settings(sid: String, section: SettingsType, body: SS3SystemSettings, ss3settingsListener: SS3SettingsInterface.PostSS3SettingsListener) {
        mPostCall = client.postSS3Settings(sid, section.toString(), body, ssOtelRepository.headerMap)
        mPostCall!!.enqueue(object : Callback<SS3SettingsResponse> {
            override fun onResponse(call: Call<SS3SettingsResponse>, response: Response<SS3SettingsResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    ss3settingsListener.onPostSS3SettingsSuccess(response.body()!!)
                } else {
                    // Every non-success response maps to UNKNOWN. This class never produces the
                    // other PostSettingsFailure values.
                    ss3settingsListener.onPostSS3SettingsFailure(SS3SettingsInterface.PostSettingsFailure.UNKNOWN)
                    Timber.d("postSS3Settings onResponse: fail to postSS3Settings")
                }
            }

            override fun onFailure(call: Call<SS3SettingsResponse>, t: Throwable) {
                if (!call.isCanceled) {
                    ss3settingsListener.onPostSS3SettingsFailure(SS3SettingsInterface.PostSettingsFailure.UNKNOWN)
                    Timber.e(t, "onFailure")
                }
            }
        })
    }

    override suspend fun getSS3SettingsImmutable(sid: String, section: SettingsType, forceUpdate: Boolean): Result<SS3SettingsResponseImmutable> {
        // runCatchingCancelable turns HTTP and I/O exceptions into a failed Result instead of throwing;
        // coroutine cancellation is rethrown.
        return runCatchingCancelable {
            // This call is not stored in mGetCall, so cancel() does not stop it. It stops only
            // when the calling coroutine is cancelled.
            client.getSS3SettingsSuspend(sid, section.toString(), forceUpdate)
        }
    }

    override suspend fun postSS3SettingsImmutable(sid: String, section: SettingsType, body: SS3SystemSettingsImmutable): Result<SS3SettingsResponseImmutable> {
        return runCatchingCancelable {
            client.postSS3SettingsStateSuspend(sid, section.toString(), body, ssOtelRepository.headerMap)
        }
    }

    /**
     * Does nothing for a call that was never started. The fields are not cleared, so a later
     * cancel() targets the same calls again until new requests replace them.
     */
    override fun cancel() {
        if (mPostCall != null) {
            mPostCall!!.cancel()
        }
        if (mGetCall != null) {
            mGetCall!!.cancel()
        }
    }
}
