/*
 * Sets up Koin dependency wiring for the app's network layer: one shared base OkHttpClient,
 * serializer factories, and a network scope that holds the REST and API clients. Each client in
 * the scope takes the base client or one of its scoped variants, plus an auth token provider, a
 * user agent and a log tag, and reads its base URL from a Koin property. The NetworkClient runs
 * its coroutines on a CoroutineScope captured by the module, which is cancelled and replaced
 * whenever a network scope instance closes. The URL properties must be set before a scoped client
 * is first resolved, because getProperty throws when a key is missing.
 */
package com.normetra.mobile.network

import com.google.gson.Gson
import com.normetra.mobile.network.addressvalidationservice.AddressValidationRestService
import com.normetra.mobile.network.addressvalidationservice.createAddressValidationRestClient
import com.normetra.mobile.network.appcommunication.createAppCommunicationClient
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.appHubJson
import com.normetra.mobile.network.apphubservice.createAppHubRestClient
import com.normetra.mobile.network.apphubservice.toAuthenticatedAppHubHttpClient
import com.normetra.mobile.network.betahubservice.BetaHubRestService
import com.normetra.mobile.network.betahubservice.createBetaHubRestClient
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.devices.createSensorsClient
import com.normetra.mobile.network.extensions.toRetrofitBaseUrl
import com.normetra.mobile.network.gatewayservice.GatewayRestService
import com.normetra.mobile.network.gatewayservice.createGatewayRestClient
import com.normetra.mobile.network.geocoding.GeocodingRestService
import com.normetra.mobile.network.geocoding.createGeocodingRestClient
import com.normetra.mobile.network.httpclient.createOkHttpClient
import com.normetra.mobile.network.httpclient.toStreamingClient
import com.normetra.mobile.network.locationauthorization.LocationAuthorizationsService
import com.normetra.mobile.network.locationauthorization.createLocationAuthorizationsClient
import com.normetra.mobile.network.locationauthorization.locationAuthorizationsGson
import com.normetra.mobile.network.lumen.createLumenClient
import com.normetra.mobile.network.mediatorservice.MediatorRestService
import com.normetra.mobile.network.mediatorservice.createMediatorRestClient
import com.normetra.mobile.network.monitoring.createMonitoringRestClient
import com.normetra.mobile.network.networkclient.NetworkClient
import com.normetra.mobile.network.telegramservice.TelegramRestService
import com.normetra.mobile.network.telegramservice.TelegramRestServiceV2
import com.normetra.mobile.network.telegramservice.createTelegramRestClient
import com.normetra.mobile.network.telegramservice.createTelegramRestClientV2
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.createYodaRestClient
import com.normetra.mobile.network.yodaservice.yodaGson
import com.normetra.mobile.network.yodaservice.yodaJson
import com.normetra.openapi.appcomm.api.CommunicationApi
import com.normetra.openapi.lumen.api.FaceApi
import com.normetra.openapi.monitoring.api.V1Api
import com.normetra.openapi.sensor_data.api.SensorsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

// OkHttp property keys
const val NETWORK_LOGGING_TAG = "network-logging-tag"
/**
 * Optional: every read uses getPropertyOrNull, so clients get null when this key is unset.
 */
const val USER_AGENT = "user-agent"

// Rest client property keys
const val APP_HUB_SERVICE_URL = "app-hub-service-url"
/**
 * Each URL key is read with getProperty, so resolving the matching client fails if the property
 * was never set; most are read as HttpUrl.
 */
const val YODA_SERVICE_URL = "yoda-service-url"
const val LOCATION_AUTHORIZATIONS_SERVICE_URL = "location-authorizations-service-url"
const val GATEWAY_SERVICE_URL = "gateway-service-url"
const val MEDIATOR_SERVICE_URL = "mediator-service-url"
const val TELEGRAM_SERVICE_URL = "telegram-service-url"
const val ADDRESS_VALIDATOR_SERVICE_URL = "address-validation-url"
const val APP_COMMUNICATION_SERVICE_URL = "app-communication-service-url"
const val LUMEN_SERVICE_URL = "lumen-service-url"
const val SENSORS_SERVICE_URL = "sensors-service-url"
const val BETA_HUB_SERVICE_URL = "beta-hub-service-url"

const val NETWORK_SCOPE_ID = "network-scope-id"

/**
 * Definitions declared under this qualifier can only be resolved from a scope instance created for
 * it, and they live until that instance closes.
 */
val NETWORK_SCOPE: StringQualifier = named("network-scope")

/**
 * Qualifiers that tell apart several Gson or Json factories of the same type in the module.
 */
val YODA_GSON: Qualifier = named("yoda-gson")
val YODA_JSON: Qualifier = named("yoda-json")
val APPHUB_JSON: Qualifier = named("apphub-json")
val LOCATION_AUTHORIZATION_GSON: Qualifier = named("location-authorization-gson")

/**
 * Qualifiers for the three OkHttpClient variants built inside the network scope from the base
 * singleton.
 */
val APP_HUB_HTTP_CLIENT: Qualifier = named("app-hub-http-client")
val STREAMING_HTTP_CLIENT: Qualifier = named("streaming-http-client")
val STREAMING_AUTHENTICATED_HTTP_CLIENT: Qualifier = named("streaming-authenticated-http-client")
const val GOOGLE_MAPS_URL = "https://maps.googleapis.com"
const val GOOGLE_MAPS_API_KEY = "YOUR_GOOGLE_MAPS_API_KEY"

/**
 * Returns a new Module each call, and each Module captures its own networkScope variable.
 */
fun networkModule(): Module = module {
    // This scope is created when the module is built and replaced each time the network scope closes.
    // Cancelling it stops every coroutine the NetworkClient launched in it.
    var networkScope = CoroutineScope(Dispatchers.IO)
    // Lazily built on first request and shared by all scope instances; every unqualified get() for
    // an OkHttpClient below resolves here.
    single(createdAtStart = false) {
        createOkHttpClient(
            getPropertyOrNull(NETWORK_LOGGING_TAG)
        )
    }

    // Factories build a new serializer on each request rather than caching one.
    factory<Gson>(qualifier = YODA_GSON) { yodaGson() }
    factory<Json>(qualifier = YODA_JSON) { yodaJson() }
    factory<Json>(qualifier = APPHUB_JSON) { appHubJson() }
    factory<Gson>(qualifier = LOCATION_AUTHORIZATION_GSON) { locationAuthorizationsGson() }

    // Clients here are built once per scope instance and dropped when it closes, so a later scope
    // instance builds fresh clients that read the current properties.
    scope(NETWORK_SCOPE) {
        scoped(qualifier = APP_HUB_HTTP_CLIENT) {
            get<OkHttpClient>().toAuthenticatedAppHubHttpClient(
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
            )
        }

        // Streaming variant without the auth layer, handed to NetworkClient.
        scoped(qualifier = STREAMING_HTTP_CLIENT) {
            get<OkHttpClient>().toStreamingClient(getPropertyOrNull(NETWORK_LOGGING_TAG))
        }

        // Stacks the app hub auth layer on top of the streaming variant, so requests get both
        // behaviours.
        scoped(qualifier = STREAMING_AUTHENTICATED_HTTP_CLIENT) {
            get<OkHttpClient>().toStreamingClient(getPropertyOrNull(NETWORK_LOGGING_TAG))
                .toAuthenticatedAppHubHttpClient(
                    authTokenProvider = get(),
                    userAgent = getPropertyOrNull(USER_AGENT),
                    logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
                )
        }

        // The networkScope read here is the one current when this scope instance first resolves
        // NetworkClient.
        scoped {
            NetworkClient(
                networkScope,
                get(STREAMING_HTTP_CLIENT),
                get(),
                getPropertyOrNull(USER_AGENT)
            )
        }.onClose {
            networkScope.cancel()
            networkScope = CoroutineScope(Dispatchers.IO)
        }

        // Most Retrofit-style clients follow this pattern: the HttpUrl property goes through
        // toRetrofitBaseUrl, and the client gets the base OkHttpClient and a
        // DecodingFailureHandler from the container.
        scoped {
            createYodaRestClient(
                url = getProperty<HttpUrl>(YODA_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        scoped {
            createLocationAuthorizationsClient(
                url = getProperty<HttpUrl>(LOCATION_AUTHORIZATIONS_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        // Takes no token provider of its own; authentication comes from the APP_HUB_HTTP_CLIENT
        // variant.
        scoped {
            createAppHubRestClient(
                get(APP_HUB_HTTP_CLIENT),
                getProperty<HttpUrl>(APP_HUB_SERVICE_URL).toRetrofitBaseUrl(),
                get()
            )
        }

        // Unlike the other Retrofit clients, this one gets no log tag.
        scoped {
            createMediatorRestClient(
                url = getProperty<HttpUrl>(MEDIATOR_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                decodingFailureHandler = get()
            )
        }

        // This V1 client and the V2 client below read the same TELEGRAM_SERVICE_URL, so both
        // versions always target one host.
        scoped {
            createTelegramRestClient(
                url = getProperty<HttpUrl>(TELEGRAM_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        scoped {
            createTelegramRestClientV2(
                url = getProperty<HttpUrl>(TELEGRAM_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        scoped {
            createAddressValidationRestClient(
                url = getProperty<HttpUrl>(ADDRESS_VALIDATOR_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        scoped {
            createBetaHubRestClient(
                url = getProperty<HttpUrl>(BETA_HUB_SERVICE_URL).toRetrofitBaseUrl(),
                okHttpClient = get(),
                authTokenProvider = get(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        // The URL property is passed as read, with its type taken from the parameter, and without
        // toRetrofitBaseUrl; this client also gets no decoding failure handler.
        scoped {
            createAppCommunicationClient(
                okHttpClient = get(),
                authTokenProvider = get(),
                url = getProperty(APP_COMMUNICATION_SERVICE_URL),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
            )
        }

        // Same shape as the app communication client, reading the lumen URL property.
        scoped {
            createLumenClient(
                okHttpClient = get(),
                authTokenProvider = get(),
                url = getProperty(LUMEN_SERVICE_URL),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
            )
        }

        scoped {
            createGatewayRestClient(
                okHttpClient = get(),
                authTokenProvider = get(),
                url = getProperty<HttpUrl>(GATEWAY_SERVICE_URL).toRetrofitBaseUrl(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG),
                decodingFailureHandler = get()
            )
        }

        // Same shape as the app communication client, reading the sensors URL property.
        scoped {
            createSensorsClient(
                okHttpClient = get(),
                authTokenProvider = get(),
                url = getProperty(SENSORS_SERVICE_URL),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
            )
        }

        // The URL is resolved against the app hub URL. A base path of /api/ gives
        // /api/monitoring/, but /api gives /monitoring/, because the last segment is replaced when
        // there is no trailing slash. newBuilder returns null if resolution fails, and !! then
        // throws.
        scoped {
            createMonitoringRestClient(
                okHttpClient = get(),
                authTokenProvider = get(),
                url = getProperty<HttpUrl>(APP_HUB_SERVICE_URL).newBuilder("monitoring/")!!.build(),
                userAgent = getPropertyOrNull(USER_AGENT),
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
            )
        }

        // Unlike the others, this client uses a fixed base URL and key constant instead of Koin
        // properties, and gets no auth token provider or user agent; toHttpUrl throws if the
        // constant is not a valid URL.
        scoped {
            createGeocodingRestClient(
                okHttpClient = get(),
                url = GOOGLE_MAPS_URL.toHttpUrl(),
                apiKey = GOOGLE_MAPS_API_KEY,
                logTag = getPropertyOrNull(NETWORK_LOGGING_TAG)
            )
        }
    }
}
