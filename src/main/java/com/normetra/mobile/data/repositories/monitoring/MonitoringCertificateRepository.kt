/*
 * Declares certificate operations for a location: downloading its monitoring certificate into a
 * cache directory as a File, deleting that cached copy, and emailing the certificate to addresses,
 * returning the address list from the response.
 */
package com.normetra.mobile.data.repositories.monitoring

import android.net.Uri
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.networkclient.DownloadFileException
import java.io.File
import java.io.IOException

interface MonitoringCertificateRepository {
    @Throws(DownloadFileException::class, IOException::class)
    suspend fun downloadMonitoringCertificate(locationId: String, cacheDir: Uri): File
    fun deleteCachedCertificate()

    /**
     * emailAddresses defaults to an empty list; the returned list is whatever the backend reports.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun emailMonitoringCertificate(
        locationId: String,
        emailAddresses: List<String> = emptyList()
    ): List<String>
}
