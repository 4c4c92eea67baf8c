/*
 * Holds the non-null identifier, sid, of a newly created subscription.
 */
package com.normetra.mobile.network.yodaservice.responses

data class NewSubscription(
    val sid: String
)
