package com.normetra.mobile.features.beta_hub.onboarding

import android.content.ContentResolver
import android.net.Uri
import com.normetra.mobile.network.networkclient.DownloadFileException
import com.normetra.mobile.network.networkclient.FileDownloadState
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

interface PdfDownloader {

    fun deleteCachedPdf()

    fun getFile(): File

    /**
     * Reports progress as a Flow of FileDownloadState instead of returning once the download ends.
     */
    @Throws(IOException::class)
    suspend fun loadPdf(cacheDir: Uri, fileName: String, url: String): Flow<FileDownloadState>

    /**
     * Returns nothing, so failures surface only as a thrown DownloadFileException or IOException.
     */
    @Throws(DownloadFileException::class, IOException::class)
    suspend fun loadPdf(okHttpClient: OkHttpClient, cacheDir: Uri, fileName: String, url: HttpUrl)

    //this will be used to export the file from the app folder (cache/files) to downloads
    suspend fun savePdfToStorage(resolver: ContentResolver, downloadUri: Uri): Boolean
}
