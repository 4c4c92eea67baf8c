/*
 * Callback contract for fetching a camera access token by sid, reporting either the token with its
 * expiry or a failure through the listener.
 */
package com.normetra.mobile.data.repositories.camera_access_token

interface CameraAccessTokenRepository {
    fun getCameraAccessToken(sid: String, listener: GetCameraAccessTokenListener)
    fun cancelGetCameraAccessTokenCall()

    interface GetCameraAccessTokenListener {
        fun onGetCameraAccessTokenSuccess(cameraAccessToken: String, expiresIn: Long)
        fun onGetCameraAccessTokenFailure(errorMessage: String? = null, errorCode: Int? = null)
    }
}
