/*
 * Builds the battery tab's legal-link state from the signed-in account and logs analytics for the
 * terms bottom sheet. The terms-of-service URL depends on the profile country. The privacy and
 * sale URLs take no argument.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.utils.RegionUtility

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import okhttp3.HttpUrl.Companion.toHttpUrl

class BaseStationSetupBatteryTabViewModel (
    accountRepository: UserAccountRepository,
    private val analytics: AnalyticsRepository,
) : ViewModel() {

    /**
     * Null accounts are skipped, so the state stays Loading until a non-null account arrives.
     * WhileSubscribed() with no timeout stops collecting as soon as the last subscriber leaves.
     */
    val uiState: StateFlow<BatteryTabUiState> = accountRepository.userAccountFlow
        .filterNotNull()
        .map { account ->
            val country = account.profile.country
            // toHttpUrl throws IllegalArgumentException for a string that is not a valid http or
            // https URL, and that exception would propagate through this flow.
            BatteryTabUiState.Loaded(
                termsOfServiceUrl = RegionUtility.getTermsOfService(country).toHttpUrl(),
                privacyPolicyUrl = RegionUtility.getPrivacyPolicy().toHttpUrl(),
                termsOfSaleUrl = RegionUtility.getTermsOfSale().toHttpUrl()
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = BatteryTabUiState.Loading
        )

    /**
     * Both logging methods send a fixed event each time they are called, so repeated calls log
     * repeatedly.
     */
    fun logBottomSheetViewed() {
        analytics.send(AnalyticsEvent.BS_Setup_ToS_Modal_Viewed)
    }

    fun logBottomSheetContinueClicked() {
        analytics.send(AnalyticsEvent.BS_Setup_ToS_Accepted)
    }
}
