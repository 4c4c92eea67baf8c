/*
 * Downloads a PDF into a temporary file in a given cache directory and can copy it to a location
 * obtained from a ContentResolver. Both loadPdf variants create the temp file on the injected
 * dispatcher, which defaults to IO, and store it in pdfFile. The file getter, deleteCachedPdf and
 * savePdfToStorage all read pdfFile, so a loadPdf call must come first. The second variant
 * downloads, names and copies the file in one call.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.core.net.toFile

import com.normetra.mobile.network.extensions.copyTo
import com.normetra.mobile.network.networkclient.FileDownloadState
import com.normetra.mobile.network.networkclient.NetworkClient

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.time.Instant

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import okio.buffer
import okio.sink
import okio.source

import timber.log.Timber

class PdfDownloaderImpl(
    private val context: Context,
    private val networkClient: NetworkClient,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PdfDownloader {

    /**
     * Each loadPdf call sets this to a new temp file; reading it before then throws
     * UninitializedPropertyAccessException, and file passes that to its caller.
     */
    private lateinit var pdfFile: File

    override val file: File
        get() = pdfFile

    override fun deleteCachedPdf() {
        try {
            // An unset pdfFile or any other error is caught and logged, and the boolean result of
            // delete is dropped.
            pdfFile.delete()
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    override suspend fun loadPdf(cacheDir: Uri, fileName: String, url: String): Flow<FileDownloadState> {
        return withContext(dispatcher) {
            // createTempFile puts a random part between the fileName prefix and the "pdf" suffix
            // and needs a prefix of at least three characters; toFile accepts only file-scheme
            // Uris.
            pdfFile = File.createTempFile(fileName, "pdf", cacheDir.toFile())
            networkClient.downloadFile(url, pdfFile)
        }
    }

    // Downloads into the cache, then copies the file into the public Downloads collection.
    override suspend fun loadPdf(okHttpClient: OkHttpClient?, cacheDir: Uri, fileName: String, url: HttpUrl) {
        withContext(dispatcher) {
            pdfFile = File.createTempFile(fileName, "pdf", cacheDir.toFile())
            val contentResolver = context.contentResolver
            networkClient.downloadFile(okHttpClient, url, pdfFile)
            // The current Instant keeps the names of repeated downloads apart.
            val filenameWithTimestamp = "${fileName}_${Instant.now()}"
            val downloadUri = contentResolver.getPdfDownloadUri(filenameWithTimestamp)
            savePdfToStorage(contentResolver, downloadUri)
        }
    }

    override suspend fun savePdfToStorage(resolver: ContentResolver, downloadUri: Uri?): Boolean {
        return withContext(dispatcher) {
            try {
                // A null Uri becomes an exception so it takes the same logged, false-returning
                // path as I/O errors.
                if (downloadUri == null) {
                    throw IllegalStateException("Expected Uri")
                }
                FileInputStream(pdfFile).use { inputStream ->
                    resolver.openOutputStream(downloadUri).use { outputStream ->
                        copyToStorage(inputStream, outputStream)
                    }
                }
                true
            } catch (exception: Exception) {
                Timber.w(exception)
                false
            }
        }
    }

    @Throws(IOException::class)
    private suspend fun copyToStorage(inputStream: FileInputStream, outputStream: OutputStream?) {
        // openOutputStream can return null, and throwing here sends that case to the catch in
        // savePdfToStorage.
        if (outputStream == null) {
            throw IOException("Output stream is null")
        }
        // Closing the okio source and sink also closes the streams they wrap.
        inputStream.source().use { source ->
            outputStream.sink().buffer().use { sink ->
                sink.copyTo(source)
            }
        }
    }
}
