/*
 * Builds the certificate URL from baseUrl and the location id, passes it to PdfDownloader and
 * returns that downloader's file. deleteCachedCertificate delegates cleanup to the same
 * downloader, so both calls work on one cached PDF. Emailing posts the addresses to the app hub
 * service and returns the list from its response. The returned File is read from the downloader
 * after loadPdf completes, not taken from that call's result.
 */
package com.normetra.mobile.data.repositories.monitoring

import android.net.Uri
import com.normetra.mobile.features.beta_hub.onboarding.PdfDownloader
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.EmailMonitoringCertificateBody
import com.normetra.mobile.network.networkclient.DownloadFileException
import okhttp3.HttpUrl
import java.io.File
import java.io.IOException

class MonitoringCertificateRepositoryImpl(
    private val baseUrl: HttpUrl,
    private val pdfDownloader: PdfDownloader,
    private val restClient: SsAppHubRestService
) : MonitoringCertificateRepository {

    /**
     * The relative path resolves against baseUrl, so a base path without a trailing slash loses
     * its last segment; newBuilder returns null when the link cannot be resolved, and the !! then
     * throws.
     */
    @Throws(DownloadFileException::class, IOException::class)
    override suspend fun downloadMonitoringCertificate(locationId: String, cacheDir: Uri): File {
        // The base path is resolved relative to baseUrl
        val url = baseUrl
            .newBuilder("monitoring/v1/locations")!!
            .addPathSegment(locationId)
            .addPathSegments("certificates/monitoring")
            .build()
        pdfDownloader.loadPdf(
            null,
            cacheDir,
            "monitoring_certificate",
            url
        )
        // Returns the downloader's file property, the same object that deleteCachedCertificate
        // clears through deleteCachedPdf.
        return pdfDownloader.file
    }

    override fun deleteCachedCertificate() {
        pdfDownloader.deleteCachedPdf()
    }

    @Throws(IOException::class)
    override suspend fun emailMonitoringCertificate(
        locationId: String,
        emailAddresses: List<String>
    ): List<String> {
        // With the default argument an empty address list is sent as is, and only the response's
        // emailAddresses field is returned.
        return restClient
            .emailMonitoringCertificate(
                locationId = locationId,
                body = EmailMonitoringCertificateBody(
                    emailAddresses = emailAddresses
                )
            )
            .emailAddresses
    }
}
