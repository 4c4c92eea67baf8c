/*
 * Holds the state the help and support screen is built from: the account, the country, text
 * entries that point at string resources, and flags for optional sections. Being a data class with
 * defaults for every field, a default instance starts from US settings and changes are made by
 * copying with only some fields replaced.
 */
package com.normetra.mobile.features.support

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * A default instance has a null account and all five show flags set to false. Changing country
 * through copy leaves techSupportHours at its US-named resource unless that field is replaced as
 * well.
 */
data class HelpSupportUiState(
    val chatCardUiState: ChatCardUiState = ChatCardUiState(),
    val account: String? = null,
    val country: SsCountry = SsCountry.US,
    val appVersion: CharSequenceHolder = CharSequenceHolder.Resource(R.string.versionName),
    val branchName: CharSequenceHolder = CharSequenceHolder.Resource(R.string.branchName),
    val helpCenterName: CharSequenceHolder = CharSequenceHolder.Resource(R.string.support_help_center_label),
    val helpCenterLink: CharSequenceHolder = CharSequenceHolder.Resource(R.string.go_to_help_center),
    val showMonitoringCenterCard: Boolean = false,
    val monitoringCenterName: CharSequenceHolder = CharSequenceHolder.Resource(R.string.monitoring_center),
    val monitoringCenterDetails: CharSequenceHolder = CharSequenceHolder.Resource(R.string.monitoring_center_subtitle),
    val monitoringCenterButton: CharSequenceHolder = CharSequenceHolder.Resource(R.string.call_to_cancel_alarm),
    val techSupportHours: CharSequenceHolder = CharSequenceHolder.Resource(R.string.customer_support_hours_us),
    val showDoNotSellInfoLink: Boolean = false,
    val showRegulatoryLink: Boolean = false,
    val showChatSupport: Boolean = false,
    val showSubscriptionCard: Boolean = false
)
