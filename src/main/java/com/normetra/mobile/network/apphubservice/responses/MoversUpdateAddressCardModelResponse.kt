/*
 * Pairs a subscription id with a flag for showing the update-address card.
 */
package com.normetra.mobile.network.apphubservice.responses

data class MoversUpdateAddressCardModelResponse(
    val subscriptionId: Int,
    val shouldShowUpdateAddressCard: Boolean
)
