/*
 * Declares whether an update-address card should be shown for a location, and reports whether the
 * card was dismissed.
 */
package com.normetra.mobile.data.repositories

import java.io.IOException

interface MoversUpdateAddressRepository {

    @Throws(Exception::class)
    suspend fun shouldShowUpdateAddressCard(locationSid: String): Boolean

    @Throws(IOException::class)
    suspend fun postConcludedSuspensionsForAddressCard(sid: String, dismissed: Boolean): Boolean
}
