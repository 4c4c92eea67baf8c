/*
 * Supplies the media used in demo mode from a fixed table that maps each sensor serial to
 * Contentful asset IDs: one thumbnail ID per serial, plus video IDs per serial and VideoType. load
 * fetches those assets into an in-memory map keyed by asset ID and saves one thumbnail bitmap per
 * serial into the file cache. cacheAssets then downloads each asset URL so OkHttp stores it in its
 * disk cache. thumbnailAsset and videoAsset return null until load has filled the map. The
 * companion builds https URLs on a fixed host from path segments.
 */
package com.normetra.mobile.demo

import android.graphics.Bitmap
import com.normetra.contentful.ContentfulAsset
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.await
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.blackholeSink
import timber.log.Timber

/**
 * Maintains a set of assets for use with the demo mode. Assets will be keyed with an arbitrary
 * [VideoType] and sensor serial number.
 */
public class DemoAssets internal constructor(
    private val contentfulService: ContentfulService,
    private val okHttpClient: OkHttpClient,
    private val httpCache: Cache
) {

    /**
     * Filled only by load and keyed by asset ID, not by serial; it stays empty if the asset fetch
     * fails.
     */
    private val assets: MutableMap<String, ContentfulAsset> = mutableMapOf()

    private val thumbnailAssetIds: Map<String, String>
    /**
     * Outer key is the sensor serial; a type with no entry for a serial, such as Recording2 for
     * index 0, makes videoAsset return null.
     */
    private val videoAssetIds: Map<String, Map<VideoType, String>>

    public enum class VideoType {
        Live,
        Recording1,
        Recording2
    }

    init {
        // Hard-coded mapping of sensor serials to constants representing their respective video assets
        // assets configured on this contentful server.
        thumbnailAssetIds = mapOf(
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 0) to "7xnxfmjoQyuDjhFhe5tHfR",
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 1) to "63YLitbsIc2kr3tSadUnpn",
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 2) to "Q9C13TmoRW2a8uJjHfOUO",
            DemoModelBuilder.sensorSerial(PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA, 0) to "6ZobJ2kZRpz7m36jeLZuu0"
        )
        // Some serials reuse one asset ID for both Live and Recording1, so the same ID can appear
        // more than once across these maps.
        videoAssetIds = mapOf(
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 0) to mapOf(
                VideoType.Live to "22VaPF5fA1PCOlPY5e3RhA",
                VideoType.Recording1 to "22VaPF5fA1PCOlPY5e3RhA"
            ),
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 1) to mapOf(
                VideoType.Live to "13S1L2aFFddtfT0KAFeqiD",
                VideoType.Recording1 to "12z7iXlsYonKKkxSv84YU3"
            ),
            DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 2) to mapOf(
                VideoType.Live to "4q2q5eM5EqzSKY1i5ZLLmF",
                VideoType.Recording1 to "4q2q5eM5EqzSKY1i5ZLLmF",
                VideoType.Recording2 to "2LZKDa5mYK9UTF2smr3bQf"
            ),
            DemoModelBuilder.sensorSerial(PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA, 0) to mapOf(
                VideoType.Live to "1DLaMxMXg1pxyMKYmYkUsG",
                VideoType.Recording1 to "1vMnVMbb4y2my3Q4eaxIJu"
            )
        )
    }

    /**
     * Loads demo metadata.
     */
    internal suspend fun load(
        mediaStreamRepository: MediaStreamRepository,
        fileCache: FileCacheInterface
    ) {
        // Thumbnail IDs plus every video ID of every serial; duplicates are kept, and writing by
        // asset.id into assets leaves one entry per ID.
        val allAssetIds = (thumbnailAssetIds.values + videoAssetIds.values.flatMap { it.values }).toList()
        // Errors from either step are logged and not rethrown, so the caller continues with
        // whatever assets were stored.
        try {
            // Fetch all assets by their IDs.
            contentfulService.getAssetsById(allAssetIds).forEach { asset ->
                assets[asset.id] = asset
            }
            // Fetch all thumbnails and put them into application cache.
            cacheCameraThumbnails(mediaStreamRepository, fileCache)
        } catch (t: Throwable) {
            // Rethrowing cancellation lets a cancelled coroutine stop here instead of being
            // treated as a load failure.
            if (t is CancellationException) {
                throw t
            }
            Timber.w(t, "Failed  to load demo assets")
        }
    }

    /**
     * Iterates through all assets and makes a HTTP request that will result in the asset being put
     * into the http disk cache.
     */
    public suspend fun cacheAssets() {
        withContext(Dispatchers.IO) {
            // Assets with a null url are skipped; before load has run, this list is empty and only
            // the flush happens.
            val urls = assets.values.mapNotNull { it.url }
            for (url in urls) {
                // Asking for identity encoding means the server is asked to send the body
                // uncompressed instead of the gzip that OkHttp requests by default.
                val request = Request.Builder()
                    .url(url)
                    .header("Accept-Encoding", "identity")
                    .build()
                val call: Call = okHttpClient.newCall(request)
                // The body is read to the end and discarded because only the cached copy is
                // wanted; use closes the response. An exception on one URL stops the remaining
                // downloads and reaches the caller.
                call.await().use { it.body?.source()?.readAll(blackholeSink()) }
            }
            // Writes buffered cache data to disk once all downloads have finished.
            httpCache.flush()
        }
    }

    /**
     * Clears the application HTTP disk cache.
     */
    public suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            httpCache.evictAll()
        }
    }

    /**
     * Two-step lookup: serial to asset ID, then asset ID to the asset fetched by load; a miss at
     * either step gives null.
     */
    internal fun thumbnailAsset(cameraSerial: String): ContentfulAsset? = thumbnailAssetIds[cameraSerial]?.let { assetId -> assets[assetId] }

    internal fun videoAsset(type: VideoType, cameraSerial: String): ContentfulAsset? = videoAssetIds[cameraSerial]?.get(type)?.let { assetId -> assets[assetId] }

    private suspend fun cacheCameraThumbnails(
        mediaStreamRepository: MediaStreamRepository,
        fileCache: FileCacheInterface
    ) {
        for (sensorId in thumbnailAssetIds.keys) {
            try {
                val url = thumbnailUrl(sensorId).toString()
                // The URL is built from the sensor serial, not from the asset ID.
                val bitmap: Bitmap? = mediaStreamRepository.downloadBitmap(url, 0L)
                if (bitmap != null) {
                    // Stored under the sensor serial; the bitmap is recycled right after put, so
                    // this instance must not be used afterwards.
                    fileCache.put(sensorId, bitmap)
                    bitmap.recycle()
                }
            } catch (t: Throwable) {
                if (t is CancellationException) {
                    throw t
                }
                // Only this serial is skipped; the loop goes on to the next one.
                Timber.w("Failed to cache thumbnail $sensorId")
            }
        }
    }

    companion object {

        // Dummy URL to be shared across all assets (doesn't actually resolve.)
        internal val HOST = "demo-assets.example"
        internal val BASE_URL: HttpUrl = HttpUrl.Builder().scheme("https").host(HOST).build()

        internal val ASSET_TYPE_VIDEO = "video"
        internal val ASSET_TYPE_THUMBNAIL = "thumbnail"

        fun thumbnailUrl(uuid: String): HttpUrl {
            return BASE_URL.newBuilder()
                .addPathSegment(ASSET_TYPE_THUMBNAIL)
                .addPathSegment(uuid)
                .build()
        }

        fun videoUrl(uuid: String, type: VideoType, instant: Instant): HttpUrl {
            return BASE_URL.newBuilder()
                .addPathSegment(ASSET_TYPE_VIDEO)
                .addPathSegment(uuid)
                .addPathSegment(type.name)
                .addPathSegment(instant.epochSeconds.toString())
                .build()
        }
    }
}
