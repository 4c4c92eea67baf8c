/*
 * Registers with Koin the media pieces: a cache directory, a disk image cache, an audio recorder
 * and the playback chain. Playback runs OkHttpClient from the "network-scope-id" scope, then
 * OkHttpDataSource.Factory, then a MediaSource.Factory from createSsMediaSourceFactory, then
 * ExoPlayer. A plain chain and an authenticated chain run side by side, kept apart only by their
 * qualifiers. The network scope must exist before any of these singletons is first resolved.
 */
package com.normetra.mobile.di

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.MediaSource
import com.normetra.mobile.cache.DiskLruImageCache
import com.normetra.mobile.features.media.audio.AndroidAudioRecorder
import com.normetra.mobile.features.media.audio.AudioRecorder
import com.normetra.mobile.features.media.video.recorded_player.HlsStreamResolver
import com.normetra.mobile.media3_normetra.SsRenderersFactory
import com.normetra.mobile.media3_normetra.createSsMediaSourceFactory
import com.normetra.mobile.network.STREAMING_AUTHENTICATED_HTTP_CLIENT
import com.normetra.mobile.network.STREAMING_HTTP_CLIENT
import com.normetra.mobile.tools.Crypto
import com.normetra.mobile.utils.Utility
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.io.File

private const val CACHE_DIRECTORY = "media-cache"
val MEDIA_CACHE_DIR: Qualifier = named("media-cache-directory")

val AUTHENTICATED_DATA_SOURCE_FACTORY: Qualifier = named("authenticated-data-source-factory")
val AUTHENTICATED_MEDIA_SOURCE_FACTORY: Qualifier = named("authenticated-media-source-factory")
val AUTHENTICATED_EXO_PLAYER: Qualifier = named("authenticated-exo-player")
val MEDIA_SOURCE_FACTORY_HLS: Qualifier = named("media-source-factory-hls")

fun mediaModule() =
    module {
        // Being a factory, each request builds a new File object; the directory itself is not
        // created here.
        factory(MEDIA_CACHE_DIR) {
            File(
                androidContext().cacheDir,
                CACHE_DIRECTORY,
            )
        }
        // The String passed as a definition parameter is required to build the Crypto instance
        factory { params ->
            DiskLruImageCache(get(), Crypto(params.get<String>()))
        }

        factory<AudioRecorder> { AndroidAudioRecorder() }

        // Resolved once, so the client is read from the network scope on first use and kept for
        // the app's lifetime.
        single<DataSource.Factory> {
            val scope = getScope("network-scope-id")
            OkHttpDataSource.Factory(
                scope.get<OkHttpClient>(STREAMING_HTTP_CLIENT),
            ).setUserAgent(Utility.getUserAgent())
        }
        single<DataSource.Factory>(AUTHENTICATED_DATA_SOURCE_FACTORY) {
            val scope = getScope("network-scope-id")
            OkHttpDataSource.Factory(
                scope.get<OkHttpClient>(STREAMING_AUTHENTICATED_HTTP_CLIENT),
            ).setUserAgent(Utility.getUserAgent())
        }
        // The unqualified get() picks the plain data source factory, not the authenticated one.
        single<MediaSource.Factory> { createSsMediaSourceFactory(get()) }
        single<MediaSource.Factory>(AUTHENTICATED_MEDIA_SOURCE_FACTORY) { createSsMediaSourceFactory(get(AUTHENTICATED_DATA_SOURCE_FACTORY)) }
        // Both players share this one renderers factory.
        single<RenderersFactory> { SsRenderersFactory(androidContext()) }
        // Each injection builds a separate player, so callers never share playback state.
        factory<ExoPlayer> {
            ExoPlayer.Builder(androidContext())
                .setMediaSourceFactory(get<MediaSource.Factory>())
                .setRenderersFactory(get())
                .build()
        }
        factory<ExoPlayer>(AUTHENTICATED_EXO_PLAYER) {
            ExoPlayer.Builder(androidContext())
                .setMediaSourceFactory(get<MediaSource.Factory>(AUTHENTICATED_MEDIA_SOURCE_FACTORY))
                .setRenderersFactory(get())
                .build()
        }

        // Wraps the plain data source factory in a ResolvingDataSource, so HlsStreamResolver can
        // rewrite each request before it is opened. The resolver gets a client from the network
        // scope and the "mediator-service-url" property as a string, and that property has to be
        // defined.
        single<MediaSource.Factory>(MEDIA_SOURCE_FACTORY_HLS) {
            createSsMediaSourceFactory(
                ResolvingDataSource.Factory(get(), HlsStreamResolver(getScope("network-scope-id").get(), getProperty<HttpUrl>("mediator-service-url").toString())),
            )
        }
    }
