/*
 * Supplies LocationSupportedFeatures as a Flow that may emit more than once.
 */
package com.normetra.mobile.features.learning_center

import kotlinx.coroutines.flow.Flow

interface SupportedFeatureRepository {
    fun getLocationSupportedFeatures(): Flow<LocationSupportedFeatures>
}
