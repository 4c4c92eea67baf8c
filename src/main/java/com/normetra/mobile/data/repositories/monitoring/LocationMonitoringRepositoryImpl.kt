package com.normetra.mobile.data.repositories.monitoring

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringErrorMessage
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringValidationErrorTypes
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection

/**
 * True when any one of outdoor monitoring availability, video verification access or live guard
 * protection is present.
 */
private fun LocationDetails.applicable(): Boolean {
    val features = location.subscriptionFeatures
    val hasMonitoringFeature = features.outdoorMonitoring?.availability != null
    val hasAccessToVideoVerification =
        features.cameraFeatures?.hasAccessToVideoVerification() == true
    val hasLiveGuardProtection = features.cameraFeatures?.hasLiveGuardProtection() == true
    return hasMonitoringFeature || hasAccessToVideoVerification || hasLiveGuardProtection
}

@Throws(MonitoringException.MonitoringRequestException::class, IOException::class)
private fun Response<*>.toException(): MonitoringException {
    // A missing error body throws instead of returning, so callers receive it as a thrown
    // MonitoringRequestException.
    val responseCode = code()
    val errorBodyStr = errorBody()?.string()
        ?: throw MonitoringException.MonitoringRequestException(
            statusCode = responseCode,
            errorBody = null
        )
    // Only a 400 body is parsed as JSON; every other status is wrapped with its raw body.
    if (responseCode != HttpURLConnection.HTTP_BAD_REQUEST) {
        return MonitoringException.MonitoringRequestException(
            statusCode = responseCode,
            errorBody = errorBodyStr
        )
    }
    val monitoringErrorMessage = Gson().fromJson<MonitoringErrorMessage<Any>>(
        errorBodyStr,
        object : TypeToken<MonitoringErrorMessage<Any>>() {}.type
    )
    // Feature validation is checked before request validation, so a body containing both types
    // becomes a feature error.
    val hasFeatureValidationErrorType = monitoringErrorMessage.message?.any {
        it.type == MonitoringValidationErrorTypes.FEATURE_VALIDATION
    } ?: false
    if (hasFeatureValidationErrorType) {
        val errorConstraints = monitoringErrorMessage.message?.firstOrNull {
            it.type == MonitoringValidationErrorTypes.FEATURE_VALIDATION
        }?.error?.constraints
        // A feature validation entry without constraints falls back to a generic request exception
        // carrying the 400 status.
        if (errorConstraints != null) {
            return MonitoringException.MonitoringFeatureValidationException(
                errorBody = errorBodyStr,
                constraints = errorConstraints
            )
        }
        return MonitoringException.MonitoringRequestException(
            statusCode = responseCode,
            errorBody = errorBodyStr
        )
    }
    val hasRequestValidationErrorType = monitoringErrorMessage.message?.any {
        it.type == MonitoringValidationErrorTypes.REQUEST_VALIDATION
    } ?: false
    if (hasRequestValidationErrorType) {
        return MonitoringException.MonitoringRequestValidationException(
            errorBody = errorBodyStr
        )
    }
    // A 400 whose messages match neither validation type, or whose message list is null, ends up
    // here.
    return MonitoringException.MonitoringRequestException(
        statusCode = responseCode,
        errorBody = errorBodyStr
    )
}
