/*
 * Fetches a camera provisioning token for a given sid through the REST service asynchronously and
 * reports the outcome to a listener. The pending call is kept in a field so that
 * cancelGetCameraAccessTokenCall can abort it later.
 */
package com.normetra.mobile.features.wifi_networks_setup

import com.normetra.mobile.data.repositories.camera_access_token.CameraAccessTokenRepository
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody
import com.normetra.mobile.network.yodaservice.responses.CameraProvisioningTokenResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CameraAccessTokenRepositoryImpl(private val client: NormeTraRestService) : CameraAccessTokenRepository {
    /**
     * Only the latest request is kept, so a second getCameraAccessToken call replaces it and
     * cancel affects only the newer one.
     */
    private var getCameraAccessTokenCall: Call<CameraProvisioningTokenResponse>? = null
    override fun getCameraAccessToken(sid: String, listener: CameraAccessTokenRepository.GetCameraAccessTokenListener) {
        getCameraAccessTokenCall = client.generateCameraProvisioningToken(CameraProvisioningTokenRequestBody(sid)).also { call ->
            call.enqueue(
                object : Callback<CameraProvisioningTokenResponse> {
                    override fun onResponse(
                        call: Call<CameraProvisioningTokenResponse>,
                        response: Response<CameraProvisioningTokenResponse>
                    ) {
                        val token = response.body()?.token
                        val expiresIn = response.body()?.expiresIn
                        // Any non-2xx status, or a body missing either token or expiresIn, counts
                        // as failure and forwards the HTTP message and code.
                        if (!response.isSuccessful || token == null || expiresIn == null) {
                            listener.onGetCameraAccessTokenFailure(response.message(), response.code())
                        } else {
                            listener.onGetCameraAccessTokenSuccess(token, expiresIn)
                        }
                    }

                    override fun onFailure(call: Call<CameraProvisioningTokenResponse>, t: Throwable) {
                        // Transport errors carry no HTTP details, so the no-argument failure is
                        // used. Retrofit also lands here when the call is cancelled.
                        listener.onGetCameraAccessTokenFailure()
                    }
                }
            )
        }
    }

    override fun cancelGetCameraAccessTokenCall() {
        // Does nothing if no request was ever started.
        getCameraAccessTokenCall?.cancel()
    }
}
