/*
 * Same fields as UkUiState, but data class equality also compares class, so equal-valued Uk and Us
 * states differ.
 */
package com.normetra.mobile.features.activation.system.save_contact

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class UsUiState(
    override val country: SsCountry,
    override val monitoringServicePhoneNumber: String,
    override val headlineText: CharSequenceHolder,
) : SaveMonitoringContactsUiState
