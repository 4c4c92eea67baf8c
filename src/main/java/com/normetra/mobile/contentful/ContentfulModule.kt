/*
 * Registers the Koin definitions for the Contentful content stack: an HTTP client with its own
 * disk cache, an image loader built on that client, two content clients, string repositories and
 * catalogs, and UI helpers. App-wide singletons are built once. The SSContentfulService scope
 * keeps one service and one analytics object per scope, and the view models and deep-link managers
 * created inside it share that scope's service. Activity-bound helpers take the activity as a
 * parameter when resolved, and the navigation module built in an activity scope needs an
 * SSContentfulService it can resolve.
 */
package com.normetra.mobile.contentful

import kotlinx.coroutines.flow.filterNotNull
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.request.CachePolicy
import coil3.svg.SvgDecoder
import com.normetra.contentful.ContentfulCacheControlProvider
import com.normetra.contentful.ContentfulCacheControlProviderImpl
import com.normetra.contentful.ContentfulClient
import com.normetra.mobile.coil_pdf.PdfDecoder
import com.normetra.mobile.contentful.ui.ContentfulHelpSheetHost
import com.normetra.mobile.contentful.ui.ContentfulLinkHost
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog
import com.normetra.mobile.contentful.ui.ContentfulStringCatalogImpl
import com.normetra.mobile.contentful.ui.ContentfulStringExtender
import com.normetra.mobile.contentful.ui.ContentfulStringTranslator
import com.normetra.mobile.contentful.ui.ContentfulVideoFactory
import com.normetra.mobile.contentful.ui.ContentfulVideoHost
import com.normetra.mobile.contentful.ui.ContentfulViewModel
import com.normetra.mobile.core.extensions.forLocale
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.di.MISC_PREFS
import com.normetra.mobile.network.coil.OkHttpCoilFactory
import com.normetra.mobile.tools.deeplink.ContentfulDeepLinkManager
import kotlinx.coroutines.flow.flowOf
import okhttp3.Cache
import okhttp3.OkHttpClient
import okio.Path.Companion.toOkioPath
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val SPACE_ID = "YOUR_CONTENTFUL_SPACE_ID"

/**
 * Marks the Contentful-specific OkHttpClient so it is kept apart from the unqualified base
 * OkHttpClient that it extends.
 */
val CONTENTFUL_HTTP_CLIENT: Qualifier = named("contentful-http-client")
/**
 * Marks the client whose version is fixed to ContentfulVersionDefault, as opposed to the
 * unqualified client that follows the stored setting.
 */
val CONTENTFUL_CLIENT_DEFAULT: Qualifier = named("contentful-client-default")

fun contentfulModule() = module {
    // region base contentful
    single {
        ContentfulSettings(
            prefs = get(MISC_PREFS),
            default = ContentfulVersionDefault
        )
    }

    single<ContentfulCacheControlProvider> {
        ContentfulCacheControlProviderImpl()
    }

    // Builds the unqualified client, which follows ContentfulSettings.version, so requests track
    // whatever version the stored setting emits.
    single {
        ContentfulClient(
            httpClient = get(CONTENTFUL_HTTP_CLIENT),
            spaceId = SPACE_ID,
            cacheControlProvider = get(),
            analytics = get<SSContentfulAnalytics>(),
            versionFlow = get<ContentfulSettings>().version
        )
    }

    // Builds the same client, but flowOf emits ContentfulVersionDefault once and nothing else, so
    // this instance never follows the stored setting.
    single(CONTENTFUL_CLIENT_DEFAULT) {
        ContentfulClient(
            httpClient = get(CONTENTFUL_HTTP_CLIENT),
            spaceId = SPACE_ID,
            cacheControlProvider = get<ContentfulCacheControlProvider>(),
            analytics = get<SSContentfulAnalytics>(),
            versionFlow = flowOf(ContentfulVersionDefault)
        )
    }

    // Uses the pinned default client, so string fetching is not affected by changes to the version
    // setting.
    single<ContentfulStringsRepository> {
        ContentfulStringsRepositoryImpl(
            appContext = androidContext(),
            client = get(CONTENTFUL_CLIENT_DEFAULT),
            localeProvider = get()
        )
    }

    // Koin resolves definitions lazily, so this loader can use CONTENTFUL_HTTP_CLIENT even though
    // that client is declared further down.
    single(CONTENTFUL_IMAGE_LOADER) {
        val diskCache = DiskCache.Builder()
            .directory(
                androidContext()
                    .cacheDir
                    .resolve("contentful/images")
                    .toOkioPath()
            ).build()
        val client = get<OkHttpClient>(CONTENTFUL_HTTP_CLIENT)
        // Starts from the app's base ImageLoader and replaces its components with PDF and SVG
        // decoders plus an OkHttp fetcher registered for Any. Decoded images go to a disk cache
        // under cacheDir/contentful/images, and the memory cache is turned off.
        get<ImageLoader>()
            .newBuilder()
            .components(
                ComponentRegistry.Builder()
                    .add(PdfDecoder.Factory())
                    .add(SvgDecoder.Factory())
                    .add(
                        factory = OkHttpCoilFactory(
                            okHttpClient = { client },
                            cacheStrategy = { CacheControlCacheStrategy() },
                            connectivityChecker = get()
                        ),
                        type = Any::class
                    )
                    .build()
            )
            .diskCache(diskCache)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .build()
    }

    // Adds a 50 MiB HTTP cache (50 × 1024 × 1024 = 52,428,800 bytes) under
    // cacheDir/contentful/http. This cache is separate from the image loader's disk cache.
    single(CONTENTFUL_HTTP_CLIENT) {
        get<OkHttpClient>()
            .newBuilder()
            .cache(
                Cache(
                    directory = androidContext().cacheDir.resolve("contentful/http"),
                    maxSize = 50L * 1024L * 1024L
                )
            )
            .build()
    }

    // endregion

    // region Analytics
    factory<SSContentfulAnalytics> {
        // As a factory, every get outside the service scope returns a new analytics instance.
        SSContentfulAnalyticsImpl(
            analyticsRepository = get(),
            decodingFailureHandler = get()
        )
    }
    // endregion

    // region Contentful Scope
    scope<SSContentfulService> {
        // The parameters passed on the first resolution in a scope decide the locale provider and
        // pruner. A missing LocaleProvider falls back to SsLocaleProvider, and a missing pruner is
        // left null.
        scoped {
            SSContentfulService(
                client = get(),
                context = androidContext(),
                imageLoader = get(CONTENTFUL_IMAGE_LOADER),
                localeProvider = it.getOrNull<LocaleProvider>() ?: SsLocaleProvider(get()),
                pruner = it.getOrNull()
            )
        }
        // Inside the service scope, this scoped definition gives one analytics instance per scope
        // instead of a new one per get.
        scoped<SSContentfulAnalytics> {
            SSContentfulAnalyticsImpl(
                analyticsRepository = get(),
                decodingFailureHandler = get()
            )
        }
        // The screen id must be passed as a parameter, while input variables are optional and
        // default to an empty map. The service comes from the enclosing scope.
        factory {
            ContentfulViewModel(
                service = get(),
                crashlyticsRepository = get(),
                screenId = it.get(),
                inputVariables = it.getOrNull() ?: emptyMap()
            )
        }
        factory {
            ContentfulDeepLinkManager(
                contentfulService = get(),
                crashlyticsRepository = get()
            )
        }
    }
    // The fallback locale provider is built from the user account repository.
    factory<LocaleProvider> {
        SsLocaleProvider(userAccountRepository = get())
    }

    // Each activity-bound helper in this region needs the activity passed in parametersOf when it
    // is resolved.
    factory<ContentfulVideoFactory> { params ->
        DefaultContentfulVideoFactory(
            activity = params.get()
        )
    }

    factory<ContentfulVideoHost> { params ->
        DefaultContentfulVideoHost(
            activity = params.get()
        )
    }

    factory<ContentfulHelpSheetHost> { params ->
        DefaultContentfulHelpSheetHost(
            activity = params.get()
        )
    }

    factory<ContentfulLinkHost> { params ->
        DefaultContentfulLinkHost(
            activity = params.get(),
            locationDetailsRepository = get()
        )
    }
    // endregion

    // region Contentful string ext
    factory<ContentfulStringTranslator> { params ->
        get<ContentfulStringExtender> { params }
    }
    // Turns the optional parameter map into variableMap, or an empty map if none is passed. The
    // translator above resolves through this definition with the same parameters.
    factory<ContentfulStringExtender> { params ->
        SSContentfulStringExtender(
            resources = androidContext().resources,
            productResourceRepository = get(),
            locationDetailsRepository = get(),
            userAccountRepository = get(),
            variableMap = params.getOrNull() ?: emptyMap()
        )
    }
    // The context is localized once, from the provider's current locale at creation time.
    factory<ContentfulStringCatalog> { params ->
        val localeProvider = params.getOrNull<LocaleProvider>() ?: SsLocaleProvider(get())
        // The same map instance goes to both the extender and the catalog's variables.
        val localParameters = mutableMapOf<String, CharSequence>()
        ContentfulStringCatalogImpl(
            context = androidContext().forLocale(localeProvider.currentLocale()),
            extender = get { parametersOf(localParameters) },
            variables = localParameters
        )
    }
    // endregion

    // region Contentful string catalog
    single<com.normetra.mobile.contentful.strings.ContentfulStringCatalog> {
        // The location flow drops null values, so the catalog only receives known locations.
        com.normetra.mobile.contentful.strings.ContentfulStringCatalogImpl(
            appContext = androidContext(),
            stringsRepository = get<ContentfulStringsRepository>(),
            connectivityRepository = get(),
            locationFlow = get<LocationDetailsRepository>().currentLocationFlow.filterNotNull(),
            externalScope = get(KOIN_COROUTINE_SCOPE)
        )
    }
    // endregion

    // region contentful scoped navigation
    activityScope {
        // Fails at creation with IllegalStateException when no SSContentfulService can be resolved
        // from this activity scope.
        scoped {
            ContentfulNavigationModule(
                activity = get(),
                contentfulService = getOrNull<SSContentfulService>() ?: error("ContentfulNavigationModule requires SSContentfulService Scope!"),
                crashlyticsRepository = get(),
                analyticsRepository = get()
            )
        }
    }
    // endregion
}
