/*
 * BetaHubRestService that needs no network: listing enrollments succeeds with an empty list, while
 * patching an enrollment and fetching program details throw IOException.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.betahubservice.BetaHubRestService
import com.normetra.mobile.network.betahubservice.requests.BetaHubEnrollmentPatchBody
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramDetails
import com.normetra.mobile.network.betahubservice.responses.summary.BetaProgramSummary
import java.io.IOException
import retrofit2.Response

class DemoBetaHubRestService : BetaHubRestService {

    override suspend fun getLocationBetaHubEnrollments(sid: String): Response<List<BetaProgramSummary>> {
        // Response.success gives a 200 response whose body is an empty list, whatever sid is.
        return Response.success(emptyList())
    }

    override suspend fun patchBetaProgramEnrollment(
        sid: String,
        programId: String,
        body: BetaHubEnrollmentPatchBody
    ): Response<Unit> {
        // Thrown rather than returned as an error Response, so it reaches the caller's exception
        // handling like a failed request.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getProgramDetail(sid: String, programId: String): Response<BetaProgramDetails> {
        throw IOException("Not implemented for demo")
    }
}
