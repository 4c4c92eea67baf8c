/*
 * Turns the signed-in account stream into the state for the "no active location" screen and sends
 * the screen's analytics events. Each account passes through buildUiState, which also stores the
 * first location's cancel reason. Both click handlers then attach that stored reason to their
 * events. The view event is sent when collection starts. Until the first account arrives,
 * collectors see a default state.
 */
package com.normetra.mobile.features.dashboard.no_active_locations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class NoActiveLocationsViewModel(
    userAccountRepository: UserAccountRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Overwritten on every emission by buildUiState. A tap that comes before any account has been
     * mapped therefore reports an empty reason.
     */
    private var cancellationReason = ""

    /**
     * WhileSubscribed() has no timeout, so the upstream stops as soon as the last collector
     * leaves. The next subscriber restarts it, which runs onStart again and sends another view
     * event.
     */
    val uiState: StateFlow<NoActiveLocationUiState> = userAccountRepository.userAccountFlow
        .map { buildUiState(it) }
        .onStart { analyticsRepository.send(AnalyticsEvent.Reactivation_Init_Screen_Viewed) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NoActiveLocationUiState())

    internal fun buildUiState(userAccount: UserAccount?): NoActiveLocationUiState {
        // Only the first location counts. A null account, null locations or an empty list all give
        // null here.
        val location = userAccount?.locations?.firstOrNull()
        // Side effect kept here so the click handlers can report the reason for whichever account
        // was mapped last.
        cancellationReason = location?.cancelReason.orEmpty()

        // A null account skips the remote config lookup and gives false.
        val isGreenAppleEnabled = userAccount?.let {
            remoteConfigRepository.isGreenAppleEnabled(it.profile.country.toCommon())
        } ?: false

        // The bill-failure check must stay ahead of the general case. isBillFail is nullable, so
        // null and false both fall through to the reactivation texts. For example, a location with
        // isBillFail = null shows the reactivate button.
        return when {
            // No location means only the flag is set and every text field keeps its default.
            location == null -> NoActiveLocationUiState(isProjectZeroEnabled = isGreenAppleEnabled)
            location.isBillFail == true -> NoActiveLocationUiState(
                header = CharSequenceHolder.Resource(com.normetra.mobile.R.string.no_active_locations_bill_fail_header),
                body = CharSequenceHolder.ParametrizedResource(
                    com.normetra.mobile.R.string.no_active_locations_bill_fail_body,
                    location.locationName
                ),
                locationName = location.locationName,
                primaryButtonText = CharSequenceHolder.Resource(com.normetra.mobile.R.string.no_active_locations_review_payment_method),
                isProjectZeroEnabled = isGreenAppleEnabled
            )
            else -> NoActiveLocationUiState(
                header = CharSequenceHolder.Resource(com.normetra.mobile.R.string.no_active_locations_header),
                body = CharSequenceHolder.Resource(com.normetra.mobile.R.string.no_active_locations_body),
                locationName = location.locationName,
                primaryButtonText = CharSequenceHolder.Resource(com.normetra.mobile.R.string.no_active_locations_reactivate),
                isProjectZeroEnabled = isGreenAppleEnabled
            )
        }
    }

    /**
     * Sends the current cancellationReason, whatever the last account emission set.
     */
    fun onReactivateClicked() = analyticsRepository.send(
        AnalyticsEvent.Reactivation_Init_Screen_Button_Clicked,
        "type" to "Reactivate",
        "cancel_reason" to cancellationReason
    )

    fun onSetupNewSystemClicked() = analyticsRepository.send(
        AnalyticsEvent.Reactivation_Init_Screen_Button_Clicked,
        "type" to "Set Up a New System",
        "cancel_reason" to cancellationReason
    )
}
