/*
 * Holds the current location's monitoring features in one MutableStateFlow and keeps them in step
 * with the location repository and the backend. start launches a collector that calls refresh when
 * the location id or its applicability changes. refresh loads the list, and update sends a PUT or
 * POST for one feature; both write into the state only while it still belongs to the location id
 * they started with. Failed responses become a MonitoringException through toException, and
 * hasMonitoringFeature reads only what has been loaded so far.
 */
package com.normetra.mobile.data.repositories.monitoring

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeaturePostBody
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeaturePutBody
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringErrorMessage
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringValidationErrorTypes
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A location qualifies when outdoor monitoring has any availability value, or its camera features
 * grant video verification or live guard protection; a null cameraFeatures counts as false for
 * both.
 */
private fun LocationDetails.applicable(): Boolean {
    val features = location.subscriptionFeatures
    val hasMonitoringFeature = features.outdoorMonitoring?.availability != null
    val hasAccessToVideoVerification =
        features.cameraFeatures?.hasAccessToVideoVerification() == true
    val hasLiveGuardProtection = features.cameraFeatures?.hasLiveGuardProtection() == true
    return hasMonitoringFeature || hasAccessToVideoVerification || hasLiveGuardProtection
}

/**
 * Throws rather than returns when there is no error body, so a caller writing throw
 * response.toException() still gets a MonitoringRequestException, with a null body; reading the
 * body can also throw IOException.
 */
@Throws(MonitoringException.MonitoringRequestException::class, IOException::class)
private fun Response<*>.toException(): MonitoringException {
    val responseCode = code()
    val errorBodyStr = errorBody()?.string()
        ?: throw MonitoringException.MonitoringRequestException(
            statusCode = responseCode,
            errorBody = null
        )
    // Only a 400 body is parsed as JSON; any other status returns a plain request exception that
    // carries the raw body text.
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
    // Feature validation takes precedence: once any entry is FEATURE_VALIDATION, the request
    // validation check below is never reached.
    val hasFeatureValidationErrorType = monitoringErrorMessage.message?.any {
        it.type == MonitoringValidationErrorTypes.FEATURE_VALIDATION
    } ?: false
    if (hasFeatureValidationErrorType) {
        val errorConstraints = monitoringErrorMessage.message?.firstOrNull {
            it.type == MonitoringValidationErrorTypes.FEATURE_VALIDATION
        }?.error?.constraints
        // Example: a 400 whose first FEATURE_VALIDATION entry has no error or constraints falls
        // back to a MonitoringRequestException with status 400, not to the request validation
        // case.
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
    // A 400 with a null message list, or with no entry of either known type, ends here.
    return MonitoringException.MonitoringRequestException(
        statusCode = responseCode,
        errorBody = errorBodyStr
    )
}

/**
 * Keeps the monitoring features of the current location. Locations without any monitoring feature
 * (see applicable) have none, and nothing is fetched for them.
 */
class LocationMonitoringRepositoryImpl(
    private val service: SsAppHubRestService,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val coroutineScope: CoroutineScope,
) : LocationMonitoringRepository {

    /**
     * Single holder of the loaded location id and its features; the list stays empty until a
     * refresh for that id succeeds.
     */
    private val state = MutableStateFlow(LocationMonitoringState())

    /**
     * Exposes only the list and keeps the id internal, so a switch of location shows up as an
     * emptied list.
     */
    override val features: Flow<List<MonitoringFeature>> = state.map { it.features }

    /**
     * Follows the current location and refreshes its features whenever the location changes; a
     * failed refresh is logged and leaves the list empty.
     */
    fun start() {
        coroutineScope.launch {
            // Keying on the pair of id and applicability means that a location gaining or losing a
            // qualifying feature triggers a refresh even when its id stays the same.
            locationDetailsRepository.currentLocationFlow
                .distinctUntilChangedBy { it?.location?.locationId to it?.applicable() }
                .collect {
                    // Cancellation is rethrown so that the collector stops with its scope; any
                    // other failure is only logged, and the next location change still refreshes.
                    try {
                        refresh()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        crashlyticsRepository.log(e)
                    }
                }
        }
    }

    override suspend fun refresh() {
        // Reads the repository's current value rather than the collected one, so it always works
        // on the latest location.
        val locationDetails = locationDetailsRepository.currentLocation
        // A missing or non-qualifying location clears both the id and the list, which also makes
        // update return without doing anything.
        if (locationDetails == null || !locationDetails.applicable()) {
            state.value = LocationMonitoringState()
            return
        }
        val locationId = locationDetails.location.locationId
        // A new id empties the list before the request, so the previous location's features are
        // never shown for it; refreshing the same id keeps the old list until the response
        // arrives.
        if (state.value.locationId != locationId) {
            state.value = LocationMonitoringState(locationId = locationId)
        }
        val response = service.getMonitoringLocationFeatures(locationId)
        // On failure the state keeps the id set above and whatever list it already held.
        if (!response.isSuccessful) throw response.toException()
        val features = response.body().orEmpty()
        // The result is dropped if the state moved on during the request, e.g. a response for
        // location A arriving after a later refresh switched the state to B.
        state.update { if (it.locationId == locationId) it.copy(features = features) else it }
    }

    /**
     * A feature the location already has is switched with PUT, a new one is added with POST.
     */
    override suspend fun update(feature: MonitoringFeature) {
        // Returns silently when no location is loaded or the feature has no name; a null enabled
        // is sent as false.
        val locationId = state.value.locationId ?: return
        val name = feature.name ?: return
        val enabled = feature.enabled == true
        // PUT or POST is chosen from the locally loaded list, so a feature the backend has but
        // this state has not loaded yet goes out as a POST.
        val updated = if (state.value.features.any { it.name == name }) {
            val response = service.putMonitoringLocationFeature(
                locationId,
                name.flag,
                MonitoringFeaturePutBody(enabled)
            )
            if (!response.isSuccessful) throw response.toException()
            feature
        } else {
            val response = service.postMonitoringLocationFeature(
                locationId,
                MonitoringFeaturePostBody(name, enabled)
            )
            if (!response.isSuccessful) throw response.toException()
            // POST stores the feature returned by the server, or the caller's feature when the
            // body is empty; PUT above always stores the caller's feature.
            response.body() ?: feature
        }
        state.update { current ->
            if (current.locationId != locationId) {
                current
            } else {
                // Every entry with the same name is replaced by one entry at the end; e.g. [A, B]
                // updated with A' gives [B, A'].
                current.copy(features = current.features.filter { it.name != name } + updated)
            }
        }
    }

    /**
     * Needs both a matching name and enabled set to true; a feature that is present but disabled,
     * or whose enabled is null, gives false.
     */
    override fun hasMonitoringFeature(monitoringFeatureFlag: MonitoringFeatureFlag): Boolean =
        state.value.features.any { it.name == monitoringFeatureFlag && it.enabled == true }
}
