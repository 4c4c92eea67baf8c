/*
 * Builds the practice-mode landing screen's title, body and illustration from the country in the
 * user account's profile, and exposes them as a StateFlow of UiPracticeModeLandingState.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PracticeModeLandingViewModel(userAccountRepository: UserAccountRepository) : ViewModel() {
    /**
     * The state stays null until the first non-null account arrives, because stateIn starts from
     * null and filterNotNull drops null accounts. The Eagerly start computes the state even before
     * the UI collects it.
     */
    val uiState = userAccountRepository.userAccountFlow
        .filterNotNull()
        .map {
            // Only SsCountry.US gets the first set of resources; every other country falls back to
            // the UK title, body and illustration.
            if (it.profile.country == SsCountry.US) {
                val title: Int = R.string.contentful_5S7I4w7UnJ9l2JQhOAalAj
                val body: Int = R.string.contentful_6Ij5kOkmEoVOPbs7MXzWeB
                val image: Int = R.drawable.il_alarm_tips_system_ready_practice_mode
                UiPracticeModeLandingState(title, body, image)
            } else {
                val title: Int = R.string.system_usage_tips_ready_title_practice_mode_uk
                val body: Int = R.string.system_usage_tips_ready_body_practice_mode_uk
                val image: Int = R.drawable.il_tips_system_ready_practice_mode
                UiPracticeModeLandingState(title, body, image)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
