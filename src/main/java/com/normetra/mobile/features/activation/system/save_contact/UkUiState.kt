/*
 * Immutable screen state holding a country, monitoring service phone number and headline text,
 * implementing SaveMonitoringContactsUiState's three properties.
 */
package com.normetra.mobile.features.activation.system.save_contact

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class UkUiState(
    override val country: SsCountry,
    override val monitoringServicePhoneNumber: String,
    override val headlineText: CharSequenceHolder,
) : SaveMonitoringContactsUiState
