/*
 * Fetches Contentful entries and assets over OkHttp and decodes them with a lenient JSON
 * configuration. Each public call first reads the current Version from versionFlow to get the
 * host, environment name and token. It then builds a URL, adds cache control from the provider and
 * a bearer header, and sends the request through fetch, which retries rate-limited responses.
 * Entry requests page through results by cursor in requestEntryList and, when inflate is set, keep
 * fetching linked entries that the include mechanism left unresolved. Before entries are returned,
 * setLinkResolver gives them a shared resolver over the included entries and assets so their links
 * can be followed.
 */
package com.normetra.contentful

import kotlinx.serialization.json.Json
import com.normetra.contentful.extensions.await
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.decodeFromStream
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Sent as the limit on every entry and asset request; for assets there is no cursor, so at most
 * this many come back per call.
 */
private const val PAGE_SIZE = 1000

/**
 * Unknown keys are skipped, malformed-but-readable JSON is accepted, and null or unknown enum
 * values fall back to property defaults where the model declares them.
 */
fun contentfulJson(): Json = Json {
    coerceInputValues = true
    isLenient = true
    ignoreUnknownKeys = true
}

/**
 * Client for fetching and querying Contentful entries.
 */
class ContentfulClient(
    private val httpClient: OkHttpClient,
    private val spaceId: String,
    private val cacheControlProvider: ContentfulCacheControlProvider,
    private val analytics: ContentfulAnalytics? = null,
    private val versionFlow: Flow<Version>
) {
    private val json = contentfulJson()

    /**
     * Contentful Content Management Application Deployment Version.
     */
    interface Version {
        val host: String
        val name: String
        val accessToken: String
    }

    /**
     * Uses addHeader rather than header, so applying it twice to one builder would send two
     * Authorization headers.
     */
    private fun Request.Builder.bearerAuth(token: String) = apply {
        addHeader("Authorization", "Bearer $token")
    }

    /**
     * Fetch and return a single entry by id, or null if none exists.
     *
     * @param id The id to search.
     * @return The entry for that id, or null if none exists.
     * @param pruner If specified, field names and object properties not recognized by [pruner] will be excluded.
     */
    suspend fun fetchEntry(
        id: String,
        locale: Locale = Locale.US,
        pruner: ContentfulPruner? = null
    ): ContentfulEntry? {
        // The default include depth of 10 is used here, and inflate is on, so nested links are
        // loaded before the lookup.
        val idSet = setOf(ContentfulId(id))
        val response = requestEntries(idSet, locale, inflate = true)
        response.setLinkResolver(pruner)
        // The response may also hold other entries pulled in through includes, so the result is
        // matched by id rather than taken as the first item.
        return response.entries.firstOrNull { it.id == id }.also {
            if (it == null) {
                analytics?.entryNotFound(id)
            }
        }
    }

    /**
     * Fetch all entries of specified content type.
     *
     * @param contentType The content type of entries to fetch.
     * @param fields If non-null, only the specified fields will be returned. This only omits values from the JSON.
     *      It does not prune object properties or fields not recognized by the respective data model, and is purely
     *      performance and analytics related.
     * @param inflate Whether to automatically fully load nested entries.
     * @return All entries of the specified content type.
     * @param locale The locale for localized content, defaults to en-US.
     */
    suspend fun fetchAll(
        contentType: String,
        fields: Set<String>? = null,
        locale: Locale = Locale.US,
        inflate: Boolean = false
    ): List<ContentfulEntry> {
        // The pruner is not passed, so the resolver keeps all fields and properties.
        return requestEntries(contentType, fields, locale, inflate).apply {
            setLinkResolver()
        }.entries
    }

    /**
     * @param request The Request.
     * @return A /2xx/ response.
     * @throws IOException A non-/2xx/ response other than a rate limit.
     */
    @Throws(IOException::class)
    private suspend fun fetch(request: Request): Response {
        // The await extension suspends until OkHttp completes the call, and network failures
        // surface as IOException.
        val response = httpClient.newCall(request).await() // Throws IOException.
        if (response.isSuccessful) return response
        // HTTP 429 is the only failure that is retried; every other non-2xx status is reported,
        // closed and thrown.
        if (response.code != 429) {
            analytics?.loadError(request.url, response.message, response.code)
            response.close()
            throw IOException("Contentful call unsuccessful: ${response.code} ${response.message}")
        }
        // Only the body is released; the headers are already in memory, so the reset header can
        // still be read below.
        response.close()
        // Try again after the rate limit resets. If we are further rate limited, repeat the process forever.
        val delayDuration = response.header("X-Contentful-RateLimit-Reset")?.toLong()?.toDuration(DurationUnit.SECONDS)
            ?: 1.toDuration(DurationUnit.SECONDS)
        analytics?.rateLimit(delayDuration.inWholeSeconds.toInt())
        delay(delayDuration)
        // Retries the same request with no limit on the number of attempts.
        return fetch(request)
    }

    private fun modelUrlBuilder(version: Version, locale: Locale): HttpUrl.Builder =
        HttpUrl.Builder()
            .scheme("https")
            .host(version.host)
            .addPathSegment("spaces")
            .addPathSegment(spaceId)
            .addPathSegment("environments")
            .addPathSegment(version.name)
            .addPathSegment("entries")
            .addQueryParameter("locale", locale.toLanguageTag())

    /**
     * Same layout as modelUrlBuilder but on the assets path, with the page limit already set.
     */
    private fun assetUrlBuilder(version: Version, locale: Locale): HttpUrl.Builder =
        HttpUrl.Builder()
            .scheme("https")
            .host(version.host)
            .addPathSegment("spaces")
            .addPathSegment(spaceId)
            .addPathSegment("environments")
            .addPathSegment(version.name)
            .addPathSegment("assets")
            .addQueryParameter("limit", PAGE_SIZE.toString())
            .addQueryParameter("locale", locale.toLanguageTag())

    // TODO: Unify requests.
    suspend fun fetchAssetsById(ids: List<String>, locale: Locale = Locale.US): List<ContentfulAsset> {
        // first() suspends until versionFlow emits, so each request uses whatever version is
        // current at call time.
        val version = versionFlow.first()
        return assetUrlBuilder(version, locale).apply {
            // Ids are sent as one comma-separated value, e.g. ["a","b"] becomes sys.id[in]=a,b.
            addQueryParameter("sys.id[in]", ids.joinToString(","))
        }.build().let { url ->
            createRequestBuilder(ContentfulCacheControlProvider.ContentfulType.Asset, url)
                .bearerAuth(version.accessToken)
                .build()
        }.let { request ->
            fetch(request).use { response ->
                response.body!!.source().inputStream().use { inputStream ->
                    json.decodeFromStream(ContentfulAssetsResponse.serializer(), inputStream).items
                }
            }
        }
    }

    // TODO: Unify requests.
    /**
     * Fetch assets by tag.
     */
    suspend fun fetchAssetsByTags(tags: List<String>, locale: Locale = Locale.US): List<ContentfulAsset> {
        val version = versionFlow.first()
        return assetUrlBuilder(version, locale)
            .apply {
                // With no tags the filter is left off entirely, so every asset up to PAGE_SIZE is
                // returned.
                if (tags.isNotEmpty()) {
                    addQueryParameter("metadata.tags.sys.id[all]", tags.joinToString(","))
                }
            }
            .build()
            .let { url ->
                createRequestBuilder(ContentfulCacheControlProvider.ContentfulType.Asset, url)
                    .bearerAuth(version.accessToken)
                    .build()
            }.let { request ->
                fetch(request).use { response ->
                    response.body!!.source().use { source ->
                        val string = source.readUtf8()
                        // The body is read fully into a string first so that the raw text can be
                        // passed to analytics if decoding fails.
                        try {
                            json.decodeFromString(ContentfulAssetsResponse.serializer(), string).items
                        } catch (ex: SerializationException) {
                            analytics?.decodingError(ContentfulResponse::class.java, string, request.url.toString(), ex)
                            throw ex
                        }
                    }
                }
            }
    }

    /**
     * Maps a string onto the ContentfulType enum by exact name. fetchAll passes the content type
     * id here, so only ids spelled "Entry" or "Asset" get a cache policy. For example, "article"
     * matches nothing and gets a bare builder.
     */
    private fun createRequestBuilder(contentfulType: String, url: HttpUrl): Request.Builder {
        val type = ContentfulCacheControlProvider.ContentfulType.entries.firstOrNull { it.name == contentfulType }
        return if (type != null) {
            createRequestBuilder(type, url)
        } else {
            Request.Builder().url(url)
        }
    }

    private fun createRequestBuilder(
        contentfulType: ContentfulCacheControlProvider.ContentfulType,
        url: HttpUrl
    ): Request.Builder {
        val builder = Request.Builder().url(url)
        // A null result leaves the request without a Cache-Control setting of its own.
        val cacheControl = cacheControlProvider.getCacheControl(contentfulType, url)
        if (cacheControl != null) {
            builder.cacheControl(cacheControl)
        }
        return builder
    }

    /**
     * One resolver and its two maps are shared by all entries in the response. Top-level entries
     * receive the resolver but are not put in the map; only included entries and assets are. For a
     * repeated id, the later include replaces the earlier one.
     */
    private fun ContentfulResponse.setLinkResolver(pruner: ContentfulPruner? = null) {
        val entries = mutableMapOf<String, ContentfulEntry>()
        val assets = mutableMapOf<String, ContentfulAsset>()
        val linkResolver = ContentfulLinkResolver(entries, assets)
        linkResolver.pruner = pruner
        this.entries.forEach { it.linkResolver = linkResolver }
        includes.forEach { include ->
            when (include) {
                is ContentfulAsset -> assets[include.id] = include
                is ContentfulEntry -> {
                    entries[include.id] = include
                    include.linkResolver = linkResolver
                }
            }
        }
    }

    private suspend fun requestEntries(
        contentType: String,
        fields: Set<String>?,
        locale: Locale,
        inflate: Boolean
    ): ContentfulResponse {
        // For fields {"title","body"}, select becomes sys,fields.title,fields.body. It is added
        // encoded, so the commas and dots go out as written.
        val version = versionFlow.first()
        return modelUrlBuilder(version, locale).apply {
            addQueryParameter("content_type", contentType)
            addQueryParameter("limit", PAGE_SIZE.toString())
            addQueryParameter("cursor", "true")
            if (fields != null) {
                addEncodedQueryParameter(
                    "select",
                    "sys," + fields.joinToString(",") { "fields.$it" } // Always include the entry ID.
                )
            }
        }.build().let { url ->
            createRequestBuilder(contentType, url)
                .bearerAuth(version.accessToken)
                .build()
        }.let { request ->
            requestEntryList(request, locale, inflate)
        }
    }

    /**
     * include sets how many link levels Contentful embeds in the includes section; inflation
     * passes 1 for its follow-up fetches.
     */
    private suspend fun requestEntries(
        ids: Set<ContentfulId>,
        locale: Locale,
        include: Int = 10,
        inflate: Boolean
    ): ContentfulResponse {
        val version = versionFlow.first()
        return modelUrlBuilder(version, locale)
            .addQueryParameter("sys.id[in]", ids.joinToString(",") { it.value })
            .addQueryParameter("include", include.toString())
            .addQueryParameter("limit", PAGE_SIZE.toString())
            .addQueryParameter("cursor", "true")
            .build()
            .let { url ->
                createRequestBuilder(ContentfulCacheControlProvider.ContentfulType.Entry, url)
                    .bearerAuth(version.accessToken)
                    .build()
            }.let { request ->
                requestEntryList(request, locale, inflate)
            }
    }

    /**
     * Follows pages until the response has no next link, merging entries and includes from every
     * page into one response.
     */
    private suspend fun requestEntryList(request: Request, locale: Locale, inflate: Boolean): ContentfulResponse {
        val allEntries = mutableListOf<ContentfulEntry>()
        val allIncludes = mutableListOf<ContentfulInclude>()
        var nextRequest: Request? = request
        while (nextRequest != null) {
            val currentRequest = nextRequest
            // use closes each page's response even when decoding throws.
            fetch(currentRequest).use { response ->
                val responseBodyString = response.body!!.source().readUtf8()
                val decoded: ContentfulResponse =
                    try {
                        json.decodeFromString(responseBodyString)
                    } catch (ex: SerializationException) {
                        analytics?.decodingError(
                            ContentfulResponse::class.java,
                            responseBodyString,
                            currentRequest.url.toString(),
                            ex
                        )
                        throw ex
                    }

                allEntries.addAll(decoded.entries)
                allIncludes.addAll(decoded.includes)
                val nextUrl = parseNextPageUrl(decoded, currentRequest.url)
                nextRequest = nextUrl?.let {
                    // Copying the current request keeps its auth header and cache control; only
                    // the URL changes.
                    currentRequest.newBuilder()
                        .url(it)
                        .build()
                }
            }
        }

        val finalResponse = ContentfulResponse(allEntries, allIncludes)
        // Without inflation, the merged pages are returned as received, so links may stay
        // unresolved.
        if (!inflate) return finalResponse

        // Inflation needs a mutable copy because it adds includes as it goes; the result is frozen
        // again before returning.
        return MutableContentfulResponse.fromResponse(finalResponse).apply {
            inflateEntryList(response = this, locale = locale, loadedEntries = mutableSetOf())
        }.immutable()
    }

    private fun parseNextPageUrl(response: ContentfulResponse, currentUrl: HttpUrl): HttpUrl? {
        // A missing or blank next link ends pagination.
        val next = response.pages?.next?.takeIf { it.isNotBlank() } ?: return null
        return if (next.startsWith("http")) {
            next.toHttpUrl()
        } else {
            // A relative link is resolved against the current URL, keeping its scheme and host. If
            // it cannot be resolved, the result is null and paging stops.
            currentUrl.newBuilder(next)?.build()
        }
    }

    /**
     * Replace all unresolved links for entries in the specified list.
     *
     * This mutates the collections stored in [response].
     *
     * @param response The response containing the entries to inflate.
     * @param locale The locale for the request if a new entry fetch is necessary.
     * @param loadedEntries An ever-increasing set of all entry IDs requested so far.
     */
    private suspend fun inflateEntryList(
        response: MutableContentfulResponse,
        locale: Locale,
        loadedEntries: MutableSet<ContentfulId>
    ) {
        // Top-level entries count as already loaded, so a link back to one of them is not
        // requested again.
        loadedEntries.addAll(response.entries.map { ContentfulId(it.id) })

        val unresolvedLinks = mutableSetOf<ContentfulLink>()
        val unresolvedLinkEntryIds = mutableSetOf<ContentfulId>()

        // An unresolved link is one that canResolve cannot satisfy from the includes gathered so
        // far.
        response.allEntries()
            .forEach { entry ->
                entry.links().filterNot { it.canResolve(response.includes) }.forEach { unresolvedLink ->
                    unresolvedLinks.add(unresolvedLink)
                    // The include parameter only resolves one level deep.
                    // Make sure all nested entries are also requested.
                    if (unresolvedLink.linkType == "Entry") {
                        val contentfulId = ContentfulId(unresolvedLink.id)
                        // An id that was already requested yet still does not resolve means the
                        // server never returned it; throwing here stops an endless request cycle.
                        if (loadedEntries.contains(contentfulId)) {
                            println("Entry with ID $contentfulId is unresolved, but has already been requested. " +
                                "This indicates either a broken reference in the model tree, or a regression in the " +
                                "inflation logic.")
                            throw ContentfulMissingDataException(ContentfulStringId(entry.id), unresolvedLink)
                        }
                        unresolvedLinkEntryIds.add(contentfulId)
                    }
                }
            }

        // There are no more links to resolve, or no new ones.
        if (unresolvedLinkEntryIds.isEmpty()) {
            // Only Entry links trigger fetches, so unresolved links of other types, such as
            // assets, are logged but left unresolved.
            if (unresolvedLinks.isNotEmpty()) {
                println("Entry inflation finished, but there are still unresolved links: $unresolvedLinks")
            }
            return
        }

        // Recorded before the request so that the next round can detect ids that were asked for
        // but never came back.
        loadedEntries.addAll(unresolvedLinkEntryIds)

        // inflate = false keeps this fetch from starting its own inflation. The next level is
        // handled by the recursive call below, with include = 1 embedding one level of links per
        // round.
        val inflationResponse =
            requestEntries(
                ids = unresolvedLinkEntryIds,
                locale = locale,
                include = 1,
                inflate = false
            )
        // Fetched entries go into includes, which are what canResolve checks on the next pass.
        response.addIncludes(inflationResponse.entries)
        response.addIncludes(inflationResponse.includes)
        // Each round either adds new ids to loadedEntries, ends when nothing new is unresolved, or
        // throws on a repeat.
        inflateEntryList(response, locale, loadedEntries)
    }
}
