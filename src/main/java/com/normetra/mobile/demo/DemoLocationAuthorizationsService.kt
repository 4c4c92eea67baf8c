/*
 * LocationAuthorizationsService that needs no server. Reading a location's grants returns a
 * default-constructed response. Creating or revoking a grant and looking up grants by grantee all
 * throw IOException. No argument is read, so results never depend on location or grantee.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.locationauthorization.LocationAuthorizationsService
import com.normetra.mobile.network.locationauthorization.requests.CreateGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.requests.RevokeGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.responses.GrantAuthorization
import com.normetra.mobile.network.locationauthorization.responses.GrantAuthorizationsResponse
import com.normetra.mobile.network.locationauthorization.responses.GranteeAuthorizationResponse
import java.io.IOException

class DemoLocationAuthorizationsService : LocationAuthorizationsService {
    override suspend fun createGrantAuthorization(
        locationId: String,
        body: CreateGrantAuthorizationBody,
        resend: Boolean
    ): GrantAuthorization {
        // Thrown, not returned, so the caller's failed-request path runs; resend has no effect.
        throw IOException("Not implemented for demo")
    }

    override suspend fun revokeGrantAuthorization(
        locationId: String,
        body: RevokeGrantAuthorizationBody
    ) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getGrantAuthorizations(locationId: String): GrantAuthorizationsResponse {
        // Every constructor parameter must have a default for this no-argument call to compile.
        return GrantAuthorizationsResponse()
    }

    override suspend fun getGrantAuthorizationsByGrantee(granteeId: String): GranteeAuthorizationResponse {
        // Unlike the per-location read, the grantee lookup has no empty result and always fails.
        throw IOException("Not implemented for demo")
    }
}
