/*
 * Launches one collector on the Koin coroutine scope that turns each emission of the current
 * location into a country and passes each new country to RegionUtility. The job sits in a
 * file-level variable, so a repeated call replaces the earlier collector and leaves at most one
 * running.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.core

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber

private var regionMonitorJob: Job? = null

/**
 * Keeps RegionUtility's region-specific variables (support numbers, urls, zip rules) in step with
 * the country of the current location; a location without a country counts as US.
 */
fun App.monitorRegionVariables() {
    val locationDetailsRepository = getKoinScope().get<LocationDetailsRepository>()
    val coroutineScope = getKoinScope().get<CoroutineScope>(KOIN_COROUTINE_SCOPE)
    // Cancelling first means an earlier collector does not keep setting region variables next to
    // the new one.
    regionMonitorJob?.cancel()
    regionMonitorJob = coroutineScope.launch {
        locationDetailsRepository.currentLocationFlow
            .map { it?.location?.address?.country ?: SsCountry.US }
            .distinctUntilChanged()
            .collect { country ->
                Timber.d("Setting region variables for %s", country)
                RegionUtility.setVariables(country)
            }
    }
}
