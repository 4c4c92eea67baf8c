/*
 * Holds the update-address card flag, which is false when the constructor omits it.
 */
package com.normetra.mobile.network.apphubservice.responses

data class MoversUpdateAddressCardResponse(
    val shouldShowUpdateAddressCard: Boolean = false
)
