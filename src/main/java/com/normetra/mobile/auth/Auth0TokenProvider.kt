/*
 * Turns Auth0Manager's access token into an AuthTokenResponse for network requests: a non-empty
 * token becomes a Success, and anything else becomes a Failure. For an empty token on a request
 * flagged fatal, it chooses between a forced logout and a network-error analytics event. That
 * choice depends on the stored user id, device connectivity and the credentials' own network-error
 * flag. Request URLs are masked before they are sent to analytics.
 */
package com.normetra.mobile.auth

import android.content.Context
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.AuthTokenResponse
import com.normetra.mobile.utils.Utility
import java.util.regex.Pattern
import okhttp3.HttpUrl
import timber.log.Timber

class Auth0TokenProvider(
    private val context: Context,
    private val manager: Auth0Manager,
    private val connectivityRepository: ConnectivityRepository
) : AuthTokenProvider {
    override fun hasValidCredentials(): Boolean {
        return manager.hasValidCredentials()
    }

    override fun getAuthToken(url: HttpUrl, fatal: Boolean): AuthTokenResponse {
        return try {
            val credentials = manager.getAccessToken()
            val newToken = credentials.accessToken
            if (newToken.isNotEmpty())
                AuthTokenResponse.Success(newToken)
            else {
                if (fatal) {
                    //Only logout if important token request and we have connectivity
                    val preferredUserId = Utility.getUserId(context)

                    // When no user id is stored, nothing is logged and no logout is started, but
                    // the call still returns a Failure.
                    if (!preferredUserId.isNullOrEmpty()) {
                        // A logout needs both a live network and an error that is not a network
                        // error; otherwise only an analytics event is sent and the session stays.
                        if (connectivityRepository.isNetworkAvailable() && credentials.isNetworkError().not()) {
                            Timber.w("Unable to refresh token through Auth0. LOGGING OUT!")
                            Analytics.logForcedLogout("Retrofit", getRequestLog(url), credentials.credentialsManagerException)
                            Utility.logoutFuture(context, false, false)
                        } else {
                            Timber.w("Unable to refresh token through Auth0 due to internet connectivity. NOT LOGGING OUT!")
                            Analytics.logEvent(AnalyticsEvent.Auth0_Network_Error_On_Refresh)
                        }
                    }
                }

                // The Failure carries the credentials' exception whether or not a logout was
                // started.
                val exception = credentials.credentialsManagerException
                AuthTokenResponse.Failure(exception)
            }
        } catch (ex: InterruptedException) {
            Timber.e(ex, "getAccessToken() Error trying to get Access Token")
            AuthTokenResponse.Failure(ex)
        }
    }

    override fun getRequestId(): String {
        return Utility.getRequestId(context)
    }

    companion object {
        // Masks runs of two or more digits in the URL (e.g. ids) before it is logged
        private fun getRequestLog(url: HttpUrl): String {
            return SAFE_URL_PATTERN.matcher("$url").replaceAll("{private}")
        }

        private val SAFE_URL_PATTERN: Pattern = Pattern.compile("[\\d][\\d]+")
    }
}
