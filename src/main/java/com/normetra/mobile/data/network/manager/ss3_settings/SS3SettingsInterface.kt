/*
 * Declares two ways to read and write one settings section of a device. The callback methods
 * report through the nested listener interfaces. The suspend methods return a Result instead. Post
 * failures carry a PostSettingsFailure reason, while get failures carry none.
 */
package com.normetra.mobile.data.network.manager.ss3_settings

import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import java.io.IOException

interface SS3SettingsInterface {
    fun getSS3Settings(sid: String, section: SettingsType, forceUpdate: Boolean, ss3settingsListener: GetSS3SettingsListener)

    @Throws(IOException::class)
    fun postSS3Settings(sid: String, section: SettingsType, body: SS3SystemSettings, ss3settingsListener: PostSS3SettingsListener)

    /**
     * Returns its outcome as a Result rather than calling a listener, so the caller must unwrap
     * success or failure itself.
     */
    suspend fun getSS3SettingsImmutable(sid: String, section: SettingsType, forceUpdate: Boolean): Result<SS3SettingsResponseImmutable>

    suspend fun postSS3SettingsImmutable(sid: String, section: SettingsType, body: SS3SystemSettingsImmutable): Result<SS3SettingsResponseImmutable>

    fun cancel()

    interface GetSS3SettingsListener {
        fun onGetSS3SettingsSuccess(body: SS3SettingsResponse)
        fun onGetSS3SettingsFailure()
    }

    interface PostSS3SettingsListener {
        fun onPostSS3SettingsSuccess(body: SS3SettingsResponse)
        /**
         * Receives one PostSettingsFailure value describing why the write failed.
         */
        fun onPostSS3SettingsFailure(failure: PostSettingsFailure)
    }

    /**
     * Reasons a settings write can fail, as passed to onPostSS3SettingsFailure.
     */
    enum class PostSettingsFailure {
        INCORRECT_NETWORK_CREDENTIALS,
        ACCESS_POINT_NOT_FOUND,
        UNKNOWN
    }
}
