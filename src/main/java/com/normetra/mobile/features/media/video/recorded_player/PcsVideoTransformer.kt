/*
 * Fetches a recorded FLV video from the PCS endpoint through OkHttp and uses the Media3
 * Transformer to export it to an MP4 temp file in the app cache. transformFile builds the request
 * URL from the base URL, the user id and the file path. It then suspends until the export listener
 * resumes it with either the file or the export error. The OkHttp data source, the media source
 * factory and the bitmap loader are created once per instance and shared by every export.
 * removePcsVideoFileCache deletes the temp files these exports leave behind, matching them by
 * their name prefix.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.transformer.AssetLoader
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.google.common.util.concurrent.MoreExecutors
import com.normetra.mobile.features.outdoor_monitoring.ui.ext.toAndroidUri
import com.normetra.mobile.utils.Utility
import java.io.File
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class PcsVideoTransformer(
    private val baseUrl: HttpUrl,
    private val userId: String,
    okHttpClient: OkHttpClient
) {

    companion object {
        @JvmStatic
        fun removePcsVideoFileCache(cacheDir: File) {
            try {
                val files = cacheDir.listFiles()
                files?.forEach { file ->
                    val fileName: String = file.name
                    if (fileName.contains("pcs_video_file_")) {
                        file.delete()
                    }
                }
            } catch (exception: Exception) {
                // Cache cleanup is best effort
            }
        }
    }

    /**
     * Shared by media loading and image loading, so both use the same client and user agent.
     */
    private val dataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
        .setUserAgent(Utility.getUserAgent())
    private val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
    /**
     * Loads images on its own single-thread executor and decodes them into sRGB.
     */
    private val bitmapLoader = DataSourceBitmapLoader(
        MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor()),
        dataSourceFactory,
        BitmapFactory.Options().apply {
            inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
    )
    /**
     * Returns a temp file in the cache directory that the caller then owns. Throws
     * IllegalArgumentException if the URL cannot be built, or rethrows the ExportException if the
     * export fails.
     */
    suspend fun transformFile(context: Context, videoPath: String): File {
        val videoUrl = resolveVideoPath(videoPath, userId)
        return transformFlvToMP4Container(context, videoUrl)
    }

    private suspend fun transformFlvToMP4Container(
        context: Context,
        videoUrl: HttpUrl
    ): File = suspendCoroutine { continuation ->
        val file = File.createTempFile("pcs_video_file_", ".mp4", context.cacheDir)
        val item = MediaItem.Builder()
            .setMimeType(MimeTypes.VIDEO_FLV)
            .setUri(videoUrl.toAndroidUri())
            .build()
        // Each call builds a new Transformer. Every Transformer reads through the shared
        // OkHttp-backed media source factory.
        val transformer =
            Transformer.Builder(context).setAssetLoaderFactory(assetLoaderFactory(context))
                .build()
        transformer.start(item, file.path)
        transformer.addListener(
            object : Transformer.Listener {
                override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                    continuation.resume(file)
                }

                override fun onError(
                    composition: Composition,
                    exportResult: ExportResult,
                    exportException: ExportException
                ) {
                    // Removes the partial output before passing the export error to the suspended
                    // caller.
                    file.delete()
                    continuation.resumeWithException(exportException)
                }
            }
        )
    }

    /**
     * newBuilder resolves "v2/users" against baseUrl and returns null if it cannot be resolved;
     * that null becomes an IllegalArgumentException. With base path /api/ and userId 42, the path
     * is /api/v2/users/42/video. Without the trailing slash, /api is replaced. addQueryParameter
     * encodes the file path.
     */
    private fun resolveVideoPath(path: String, userId: String): HttpUrl {
        val pcsVideoEndpoint = baseUrl.newBuilder("v2/users")
            ?.addPathSegment(userId)
            ?.addPathSegment("video")
            ?.addQueryParameter("file_path", path)
            ?.build()

        return pcsVideoEndpoint ?: throw IllegalArgumentException()
    }

    /**
     * Routes media through the shared media source factory and images through the shared bitmap
     * loader, using default decoders and the default clock.
     */
    private fun assetLoaderFactory(
        context: Context,
    ): AssetLoader.Factory {
        return DefaultAssetLoaderFactory(
            context,
            DefaultDecoderFactory.Builder(context).build(),
            Clock.DEFAULT,
            mediaSourceFactory,
            bitmapLoader
        )
    }
}

private const val PCS_CLIP_CACHE_PREFIX = "pcs_video_file_"
