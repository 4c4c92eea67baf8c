package com.normetra.mobile.contentful

import android.content.Context
import coil3.ColorImage
import coil3.ImageLoader
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulClient
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.contentful.model.ContentfulFlow
import com.normetra.mobile.contentful.model.ContentfulModel
import com.normetra.mobile.contentful.model.toModel
import com.normetra.mobile.network.common.exceptions.ParseException
import java.util.Locale
import kotlinx.serialization.SerializationException

class SSContentfulService(
    private val client: ContentfulClient,
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val localeProvider: LocaleProvider,
    private val pruner: ContentfulPruner? = null,
) : ContentfulService {

    /** A cache of fetched entries, keyed by entry ID and locale tag. */
    private val entryCache = mutableMapOf<String, ContentfulEntry>()

    override suspend fun loadModel(screenId: String): ContentfulModel? {
        val locale = localeProvider.locale()
        // A cache hit skips the network entirely; entries are never evicted or refreshed, so
        // changed remote content is only seen by a new service instance.
        var entry = entryCache[cacheKey(screenId, locale)]
        if(entry == null) {
            entry = fetchEntry(screenId, locale)
        }
        // A null entry from the client yields null rather than an exception.
        return entry?.inflateEntry()
    }

    /**
     * Transform this entry into a part of the Contentful model.
     * If this is a `ContentfulFlow`, cache its root entry and return the model of that root entry.
     */
    private suspend fun ContentfulEntry.inflateEntry(): ContentfulModel? {
        val model = toModel()
        if(model is ContentfulFlow) {
            val rootEntry = model.rootEntry
            // Cache the root entry under the current locale before converting it.
            val locale = localeProvider.locale()
            // The root entry and everything it includes are cached under the current locale, so
            // later loadModel calls for those IDs skip the network.
            cacheEntry(rootEntry, locale)
            return rootEntry.toModel()
        } else {
            return model
        }
    }

    /**
     * Given a screen ID, fetch it and prefetch all the image assets it references in the background.
     */
    suspend fun preloadScreen(screenId: String) {
        val locale = localeProvider.locale()
        // This always fetches, even when the entry is cached, and the result also refreshes the
        // cache.
        val entry = fetchEntry(screenId, locale)
        entry?.let {
            val assets = entry.includedAssets()
            assets.forEach { asset ->
                preloadAsset(asset)
            }
        }
    }

    suspend fun preloadAssets(tags: List<String>): List<ContentfulAsset> {
        // Preloading is only enqueued, so the list returns before any download finishes.
        return getAssetsByTags(tags).onEach(::preloadAsset)
    }

    override suspend fun getAssetsById(assetIds: List<String>): List<ContentfulAsset> {
        return try {
            val locale = localeProvider.locale()
            client.fetchAssetsById(assetIds, locale)
        } catch (e: SerializationException) {
            // Malformed responses surface as ParseException so callers handle one network-layer
            // error type; other exceptions pass through unchanged.
            throw ParseException(e, null)
        }
    }

    suspend fun getAssetsByTags(tags: List<String>): List<ContentfulAsset> {
        return try {
            val locale = localeProvider.locale()
            client.fetchAssetsByTags(tags, locale)
        } catch (e: SerializationException) {
            throw ParseException(e, null)
        }
    }

    private suspend fun fetchEntry(screenId: String, locale: Locale): ContentfulEntry? {
        return try {
            val entry = client.fetchEntry(id = screenId, locale = locale, pruner = pruner)
            if (entry != null) {
                cacheEntry(entry, locale)
            }

            entry
        } catch (e: SerializationException) {
            throw ParseException(e, null)
        }
    }

    /**
     * Add this entry and all entries included in it to the cache.
     *
     * @param entry The entry to cache
     * @param locale The locale this entry is localized for
     */
    private fun cacheEntry(entry: ContentfulEntry, locale: Locale) {
        // A later fetch replaces any cached entry with the same ID and locale, including ones
        // first cached as included entries.
        entryCache[cacheKey(entry.id, locale)] = entry
        entry.includedEntries().forEach {
            entryCache[cacheKey(it.id, locale)] = it
        }
    }

    /**
     * Keys combine ID and BCP 47 tag, e.g. "home" with en-US gives "home.en-US", so switching
     * locale never returns another locale's entry.
     */
    private fun cacheKey(screenId: String, locale: Locale) =
        "$screenId.${locale.toLanguageTag()}"

    /**
     * Prefetch a PDF or PNG asset through the image loader; other asset types are skipped.
     */
    private fun preloadAsset(asset: ContentfulAsset) {
        when (asset.contentType) {
            ContentfulAsset.ContentType.Pdf,
            ContentfulAsset.ContentType.Png -> {
                // Only the download is wanted; memory caching is off and the decoded result is discarded.
                val asyncImageRequest = ImageRequest.Builder(context)
                    .data(asset.url)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .decoderFactory { _, _, _ ->
                        Decoder { //no-op Decoder returning opaque black
                            // The decoder never reads the source, so the bytes are fetched into
                            // the disk cache but no bitmap is built; the placeholder only
                            // satisfies the DecodeResult contract.
                            DecodeResult(ColorImage(0xFF000000.toInt()), false)
                        }
                    }
                    .build()

                // Enqueue does not suspend; failures are not reported back to the caller.
                imageLoader.enqueue(asyncImageRequest)
            }

            ContentfulAsset.ContentType.Json -> {
                // Not preloaded.
            }

            ContentfulAsset.ContentType.Mp4 -> {
                // Not preloaded.
            }

            ContentfulAsset.ContentType.Unknown -> {
                // Not preloaded.
            }
        }
    }
}
