/*
 * Fetches the subspace external id from the app hub service and caches it in shared preferences.
 * If the request fails, it falls back to the cached value.
 */
package com.normetra.mobile.data.repositories.subspace_id

import android.content.Context

import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.SubspaceExternalIdRequestBody
import com.normetra.mobile.utils.SharedPrefUtils

import java.util.concurrent.CancellationException

class AppHubSubspaceIdRepository(
    private val appHubRestService: SsAppHubRestService,
    private val context: Context
) : SubspaceIdRepository {

    override suspend fun getSubspaceId(userId: String, email: String, country: String): String {
        val body = SubspaceExternalIdRequestBody(email = email, country = country)
        return try {
            // Either non-null assertion throws on a missing response or id, and the generic catch
            // below then turns that into the cached fallback.
            val externalId = appHubRestService.postSubspaceExternalId(userId, body)!!.externalId!!
            SharedPrefUtils.storeSubspaceId(context, externalId)
            externalId
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Fall back to the last stored id when the request fails
            Analytics.logEvent(AnalyticsEvent.Get_Subspace_External_ID_Failure)
            SharedPrefUtils.getSubspaceId(context)
        }
    }
}
