/*
 * Loads the current location's details, with the user's locations as an optional fallback for
 * choosing one.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import java.io.IOException

interface GetLocationDetailsUseCase {

    /**
     * The empty default means no fallback location is given.
     */
    @Throws(BackendErrorSS3Exception::class, IOException::class)
    suspend operator fun invoke(userLocations: List<LocationSummary> = emptyList()): Result<LocationDetails?>
}
