/*
 * Registers a Koin module that swaps the app's network services for demo versions backed by a
 * DemoSystem and by Contentful-delivered DemoAssets. DemoSystem is built eagerly and loaded at
 * once, and the network-scoped fakes take it, or nothing, as their source. One demo OkHttpClient,
 * built with a disk cache and the demo connectivity binding, is shared by DemoAssets, the media
 * data source factory and the media stream repository. A shared coroutine scope feeds DemoSystem
 * and the demo rest service and is cancelled when Koin closes it.
 */
package com.normetra.mobile.demo

import androidx.media3.datasource.DataSource
import com.normetra.contentful.ContentfulCacheControlProvider
import com.normetra.contentful.ContentfulCacheControlProviderImpl
import com.normetra.mobile.contentful.LocaleProvider
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.ConnectivityRepositoryImpl
import com.normetra.mobile.network.NETWORK_SCOPE
import com.normetra.mobile.network.appcommunication.CommunicationApiContract
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.betahubservice.BetaHubRestService
import com.normetra.mobile.network.locationauthorization.LocationAuthorizationsService
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.telegramservice.TelegramRestService
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.openapi.lumen.api.FaceApi
import com.normetra.openapi.monitoring.api.V1Api
import com.normetra.openapi.sensor_data.api.SensorsApi
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.onClose

fun demoModule(): Module = org.koin.dsl.module {
        // createdAtStart makes Koin build DemoSystem when the module starts, and load() runs
        // inside the definition, so no consumer receives an instance that has not been loaded.
        single<DemoSystem>(createdAtStart = true) {
            DemoSystem(
                locationId = "1",
                demoAssets = get(),
                mediaStreamRepository = get(),
                fileCache = get(),
                externalScope = get(DEMO_COROUTINE_SCOPE)
            ).apply {
                load()
            }
        }

        single {
            // Contentful service from its own scope, always using the US locale
            val contentfulService = getKoin().createScope<SSContentfulService>().get<SSContentfulService> {
                parametersOf(object : LocaleProvider {
                    override fun currentLocale(): Locale = Locale.US

                    override suspend fun locale(): Locale = currentLocale()
                })
            }
            DemoAssets(contentfulService = contentfulService, okHttpClient = get(DEMO_HTTP_CLIENT), httpCache = get(DEMO_HTTP_CACHE))
        }

        // These definitions are built once per NETWORK_SCOPE instance, so each new network scope
        // gets fresh fakes, while the DemoSystem and coroutine scope they receive stay shared
        // singletons.
        scope(NETWORK_SCOPE) {

            scoped<NormeTraRestService> {
                DemoNormeTraRestService(
                    system = get(),
                    externalScope = get(DEMO_COROUTINE_SCOPE)
                )
            }
            scoped<SsAppHubRestService> { DemoAppHubRestService(system = get()) }
            scoped<TelegramRestService> { DemoTelegramClient() }
            scoped<BetaHubRestService> { DemoBetaHubRestService() }
            scoped<V1Api> { DemoV1Api() }
            scoped<FaceApi> { DemoFaceApi() }
            scoped<LocationAuthorizationsService> { DemoLocationAuthorizationsService() }
            scoped<SensorsApi> { DemoSensorsApi(system = get()) }
        }

        single<CommunicationApiContract> { DemoCommunicationApiContract() }
        single<ConnectivityRepository> { DemoConnectivityRepository() }
        // The cache lives in "demo_cache" under the app cache directory, with a maximum size of
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        single<Cache>(DEMO_HTTP_CACHE) { Cache((androidContext().cacheDir.resolve("demo_cache")), 100 * 1024 * 1024) }

        single<OkHttpClient>(DEMO_HTTP_CLIENT) { demoHttpClient(get(), cache = get(DEMO_HTTP_CACHE), connectivityRepository = get()) }

        // Resolving the Contentful client name returns the same demo client instance, so
        // Contentful requests share its cache.
        single<OkHttpClient>(named("contentful-http-client")) { get(DEMO_HTTP_CLIENT) }
        single<ContentfulCacheControlProvider> {
            // This wraps the standard provider and builds a ConnectivityRepositoryImpl directly,
            // rather than taking the DemoConnectivityRepository bound above.
            DemoContentfulCacheControlProvider(
                contentfulCacheControlProvider = ContentfulCacheControlProviderImpl(),
                connectivityRepository = ConnectivityRepositoryImpl(androidContext())
            )
        }

        single<DataSource.Factory> { DemoDataSource.Factory(okHttpClient = get(DEMO_HTTP_CLIENT), mediaStreamRepository = get()) }

        single<MediaStreamRepository> { DemoMediaStreamRepository(androidContext(), okHttpClient = get(DEMO_HTTP_CLIENT), demoAssets = get()) }

        // SupervisorJob keeps one failed child from cancelling its siblings or the scope; onClose
        // cancels it when Koin closes the definition, and the safe call covers a null instance.
        single<CoroutineScope>(DEMO_COROUTINE_SCOPE) { CoroutineScope(Dispatchers.Main + SupervisorJob()) }.onClose {
            it?.cancel("Koin stopped")
        }
    }

/**
 * Qualifiers keep the demo cache, client and scope apart from other bindings of Cache,
 * OkHttpClient and CoroutineScope.
 */
private val DEMO_HTTP_CACHE = named("demoHttpCache")
private val DEMO_HTTP_CLIENT = named("demoHttpClient")
private val DEMO_COROUTINE_SCOPE = named("demoCoroutineScope")
