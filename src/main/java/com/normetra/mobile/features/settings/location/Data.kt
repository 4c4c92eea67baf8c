/*
 * Bundles one combined emission of country, subscription, payment addresses, zones and pending
 * edits, which the edit-address view model folds into its UI state.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.SsCountry

internal class Data(
    val country: SsCountry,
    val subscription: SsSubscription?,
    val addresses: List<PaymentAddress>,
    val zones: List<Zone>,
    val localChanges: AddressInfo
)
