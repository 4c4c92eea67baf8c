/*
 * Declares zip code lookup as a suspending call that returns ZipInfo.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.responses.ZipInfo
import java.io.IOException

interface ZipInfoRepository {
    /**
     * The annotation exposes backend, parse and I/O failures as checked exceptions to Java
     * callers.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getZipInfo(zip: String): ZipInfo
}
