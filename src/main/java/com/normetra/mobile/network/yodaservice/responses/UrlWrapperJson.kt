/*
 * Wraps one required href string as a kotlinx-serializable object.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.Serializable

@Serializable
data class UrlWrapperJson(
    val href: String
)
