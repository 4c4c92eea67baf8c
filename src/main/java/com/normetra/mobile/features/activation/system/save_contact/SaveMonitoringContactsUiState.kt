package com.normetra.mobile.features.activation.system.save_contact

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Represents the UI state for the Save monitoring contact flow
 */
sealed interface SaveMonitoringContactsUiState {
    /**
     * Both variants use the same monitoring number; they differ in country and headline.
     */
    val monitoringServicePhoneNumber: String
    val country: SsCountry
    val headlineText: CharSequenceHolder
}
