/*
 * Implements zip lookup by handing the zip straight to the NormeTra REST service, with no caching
 * or change to the result.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.responses.ZipInfo
import java.io.IOException

class ZipInfoRepositoryImpl(
    val restService: NormeTraRestService,
) : ZipInfoRepository {
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getZipInfo(zip: String): ZipInfo {
        // The zip is passed through without validation. Any exception from the service reaches the
        // caller unchanged.
        return restService.getZipInfo(zip)
    }
}
