/*
 * Declares a contract for fetching a PDF into the app's storage, clearing it and exporting it to
 * the public Downloads collection. It also gives helpers that open a local PDF as a PdfRenderer
 * and turn its pages into bitmaps that are only drawn when first read. getPdfRender opens the
 * renderer that getListOfLazyPages needs. getPdfDownloadUri creates the Downloads entry that
 * savePdfToStorage can take as its target.
 */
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
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

interface PdfDownloader {

    fun deleteCachedPdf()

    val file: File

    @Throws(IOException::class)
    suspend fun loadPdf(cacheDir: Uri, fileName: String, url: String): Flow<FileDownloadState>

    @Throws(DownloadFileException::class, IOException::class)
    suspend fun loadPdf(okHttpClient: OkHttpClient?, cacheDir: Uri, fileName: String, url: HttpUrl)

    //this will be used to export the file from the app folder (cache/files) to downloads
    suspend fun savePdfToStorage(resolver: ContentResolver, downloadUri: Uri?): Boolean
}

/**
 * The list has one entry per page, in page order, and no page is drawn yet; the renderer must stay
 * open until every entry that will be read has been read.
 */
fun PdfRenderer.getListOfLazyPages(width: Int): List<Lazy<ImageBitmap>> {
    val pdfRender = this
    val pdfPages: MutableList<Lazy<ImageBitmap>> = mutableListOf()
    repeat(this.pageCount) { pageNumber ->
        pdfPages.add(pdfRender.getPdfPage(pageNumber, width))
    }
    return pdfPages
}

fun PdfRenderer.getPdfPage(pageNumber: Int, width: Int): Lazy<ImageBitmap> {
    // A page is rendered on the first read of its value, and later reads return the same bitmap.
    return lazy {
        val page = openPage(pageNumber)
        // The height is scaled to keep the page's aspect ratio, so a 600x800 page at width 300
        // gives a 300x400 bitmap.
        val bitmap = Bitmap.createBitmap(width, page.height * width / page.width, Bitmap.Config.ARGB_8888)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // PdfRenderer lets only one page be open at a time, so the page must be closed before
        // another lazy entry can open its own page.
        page.close()
        bitmap.asImageBitmap()
    }
}

@Throws(IOException::class)
fun File.getPdfRender(): PdfRenderer {
    val file = this
    val fileDescriptor =
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    // When construction succeeds, the renderer holds the descriptor and closing the renderer
    // releases it; on failure the descriptor is closed here so it does not leak.
    return try {
        PdfRenderer(fileDescriptor)
    } catch (e: Exception) {
        fileDescriptor.close()
        throw e
    }
}

/**
 * Inserts a new PDF entry into the shared Downloads collection and returns its Uri, which is
 * nullable, as insert declares.
 */
fun ContentResolver.getPdfDownloadUri(fileName: String) =
    this.insert(
        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
        ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, fileName)
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }
    )
