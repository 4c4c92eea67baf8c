/*
 * Builds the dashboard overview upsell state by combining the current location with the overview
 * upsell from UpsellSharedPrefUseCase, and reports views, clicks and dismissals. Null location
 * emissions are skipped, so the empty initial state stays until a location arrives. The analytics
 * methods read the latest uiState value, so they send nothing while it holds no upsell.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DashboardUpsellViewModel(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val upsellUseCase: UpsellSharedPrefUseCase,
    private val analytics: UpsellAnalytics
) : ViewModel() {

    private val upsellType: UpsellType = UpsellType.OVERVIEW
    /**
     * Only these templates are shown; an upsell with any other template, or none, leaves upsell
     * null in the state.
     */
    private val supportedTemplates = setOf(
        UpsellTemplate.UPSELL_CARD,
        UpsellTemplate.DEFAULT
    )

    val uiState: StateFlow<OverviewUpsellState> = combine(
        locationDetailsRepository.currentLocationFlow.filterNotNull(),
        upsellUseCase.invoke(upsellType)
    ) { locationDetails: LocationDetails, upsell: SsUpsell? ->
        OverviewUpsellState(
            sid = locationDetails.location.locationId,
            upsell = upsell.takeIf { it?.template in supportedTemplates },
            isLegacy = upsell?.template == UpsellTemplate.DEFAULT,
            upsellContentfulId = locationDetails.getContentfulId()
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = OverviewUpsellState()
    )

    fun onDismissed() {
        // Analytics is sent synchronously from the current state, before the coroutine below
        // starts.
        uiState.value.upsell?.also { analytics.upsellDismissed(it) }
        viewModelScope.launch {
            // Takes the location flow's first emission rather than the state's sid; a null first
            // value or an empty flow ends in IllegalStateException.
            val locationId = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.locationId ?: error("Expected location details")
            upsellUseCase.dismissUpsell(upsellType, locationId)
        }
    }

    fun logUpsellViewed() {
        uiState.value.upsell?.also { analytics.upsellViewed(it) }
    }

    fun logUpsellClicked() {
        uiState.value.upsell?.also { analytics.upsellClicked(it) }
    }

    /**
     * Yields a plan-matrix screen id only when the remote test flag is on and the address country
     * is US; a missing address gives null.
     */
    private fun LocationDetails.getContentfulId(): ContentfulId? = when {
        remoteConfigRepository.upsellPlanMatrixOverviewTest && location.address?.country == SsCountry.US ->
            ContentfulId(remoteConfigRepository.upsellPlanMatrixScreenId)
        else -> null
    }
}
