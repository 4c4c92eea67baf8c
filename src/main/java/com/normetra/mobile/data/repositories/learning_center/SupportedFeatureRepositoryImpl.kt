/*
 * Combines the account's country with the features the current location's subscription enables,
 * producing per-location feature support. The country flow maps a GB profile to GB and anything
 * else, including a null account or profile, to US. The feature flow runs every SupportedFeature
 * entry through isSupported. combine emits only after both flows have emitted once, then again
 * whenever either changes.
 */
package com.normetra.mobile.data.repositories.learning_center

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.learning_center.LocationSupportedFeatures
import com.normetra.mobile.features.learning_center.SupportedCountry
import com.normetra.mobile.features.learning_center.SupportedFeature
import com.normetra.mobile.features.learning_center.SupportedFeatureRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import com.normetra.mobile.network.yodaservice.responses.LocationInfo

class SupportedFeatureRepositoryImpl(
    locationDetailsRepository: LocationDetailsRepository,
    userAccountRepository: UserAccountRepository,
) : SupportedFeatureRepository {

    /**
     * Assigned in init, which runs after the initializers of countryFlow and supportedFeaturesFlow
     * because they appear earlier; moving init above them would combine unset flows.
     */
    private val locationSupportedFeatures: Flow<LocationSupportedFeatures>

    override fun getLocationSupportedFeatures(): Flow<LocationSupportedFeatures> = locationSupportedFeatures

    private val countryFlow = userAccountRepository.userAccountFlow
        .map { userAccount ->
            when (userAccount?.profile?.country) {
                SsCountry.GB -> SupportedCountry.GB
                else -> SupportedCountry.US
            }
        }

    private val supportedFeaturesFlow = locationDetailsRepository.currentLocationFlow.map { locationDetails ->
        if (locationDetails == null) {
            // No current location gives an empty set, so no feature is reported as supported.
            setOf()
        } else {
            SupportedFeature.entries.filter {
                it.isSupported(locationDetails.location)
            }.toSet()
        }
    }

    init {
        locationSupportedFeatures = countryFlow.combine(supportedFeaturesFlow) { country, features ->
            LocationSupportedFeatures(
                supportedCountry = country,
                supportedFeatures = features
            )
        }
    }
}

/**
 * isSupported is the base implementation for processing [SupportedFeature]s against
 * the [LocationInfo] received from the API.
 */
fun SupportedFeature.isSupported(locationInfo: LocationInfo): Boolean = when (this) {
    SupportedFeature.Unknown -> false
    SupportedFeature.SelfMonitoring ->
        !locationInfo.subscriptionFeatures.isProfessionallyMonitored
    SupportedFeature.ProfessionallyMonitored ->
        locationInfo.subscriptionFeatures.isProfessionallyMonitored
    SupportedFeature.OutdoorMonitoring ->
        locationInfo.subscriptionFeatures.outdoorMonitoring?.availability != null
    // Missing camera features or a null storage-days value count as 0, so only a positive
    // retention value marks the subscription as supporting cameras.
    SupportedFeature.CameraSubscriptionSupported ->
        (locationInfo.subscriptionFeatures.cameraFeatures?.recordingStorageDays ?: 0) > 0
    // True only when the location is professionally monitored and has no outdoor monitoring
    // availability; for example, monitored with a null availability gives true.
    SupportedFeature.IntrusionMonitoringOnly -> {
        !(locationInfo.subscriptionFeatures.outdoorMonitoring?.availability != null) &&
                locationInfo.subscriptionFeatures.isProfessionallyMonitored
    }
}
