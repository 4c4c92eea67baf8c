/*
 * Defines access to location authorizations: a flow of current grantee profiles plus suspend calls
 * to refresh, grant and revoke them. Each suspend call is annotated to throw
 * IllegalStateException, BackendErrorSS3Exception, ParseException or IOException, so callers must
 * handle all four.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.datastore.StandardGranteeProfile
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * Repository responsible for reading and managing
 * location authorizations.
 */
interface LocationAuthorizationsRepository {
    /**
     * Emits the current list of grantee profiles.
     */
    val currentAuthorizations: Flow<List<StandardGranteeProfile>>

    /**
     * expiry defaults to null and resend defaults to false, so callers may pass only the name,
     * email and role.
     */
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun grantAuthorization(
        granteeName: String,
        granteeEmail: String,
        role: AuthorizationRole,
        expiry: Instant? = null,
        resend: Boolean = false,
    )

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun refresh()

    /**
     * A grant is identified by the grantee's email and role, and the grantee name is not needed
     * here.
     */
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun revokeAuthorization(
        granteeEmail: String,
        role: AuthorizationRole,
    )
}
