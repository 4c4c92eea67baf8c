/*
 * Delegates both card operations to the app hub REST service and reduces each response to a single
 * Boolean.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.MoversUpdateAddressCardResponse
import java.io.IOException

class MoversUpdateAddressRepositoryImpl(
    private val appHubRestService: SsAppHubRestService
) : MoversUpdateAddressRepository {

    @Throws(Exception::class)
    override suspend fun shouldShowUpdateAddressCard(serial: String) =
        appHubRestService.getShowUpdateAddressCard(serial).shouldShowUpdateAddressCard

    @Throws(IOException::class)
    override suspend fun postConcludedSuspensionsForAddressCard(
        sid: String,
        dismissed: Boolean
    ) = appHubRestService.postConcludedSuspensions(sid, MoversUpdateAddressCardResponse(!dismissed)).isSuccessful
}
