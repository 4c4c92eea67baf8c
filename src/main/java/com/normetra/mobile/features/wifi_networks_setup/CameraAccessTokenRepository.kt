/*
 * Contract for fetching a camera access token by sid, with results delivered to a listener and a
 * call to cancel the pending request.
 */
package com.normetra.mobile.features.wifi_networks_setup

interface CameraAccessTokenRepository {
	fun getCameraAccessToken(sid: String?, listener: GetCameraAccessTokenListener?)
	fun cancelGetCameraAccessTokenCall()
	interface GetCameraAccessTokenListener {
		fun onGetCameraAccessTokenSuccess(cameraAccessToken: String?)
		fun onGetCameraAccessTokenFailure(errorMessage: String? = null, errorCode: Int? = null)
	}
}
