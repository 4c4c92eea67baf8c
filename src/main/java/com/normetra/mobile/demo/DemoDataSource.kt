/*
 * Media3 data source that rewrites each requested URI through getDemoUrl and streams the result
 * with an inner OkHttpDataSource. The Factory builds a new instance on each createDataSource call.
 * open sets the rewritten URI, and afterwards read, getUri and close all act on that same inner
 * source.
 */
package com.normetra.mobile.demo

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import okhttp3.OkHttpClient

/**
 * A [DataSource] that replaces the mediaStream's url with a demo url and creates an [OkHttpDataSource] with it
 */
internal class DemoDataSource(
    okHttpClient: OkHttpClient,
    private val demoMediaStreamRepository: DemoMediaStreamRepository
) : DataSource {
    /**
     * One inner source per instance, built from the given client, and every override below
     * forwards to it.
     */
    private val okHttpDataSource = OkHttpDataSource.Factory(okHttpClient).createDataSource()

    class Factory(
        private val okHttpClient: OkHttpClient,
        private val mediaStreamRepository: MediaStreamRepository
    ) :
        DataSource.Factory {
        override fun createDataSource(): DataSource {
            return DemoDataSource(
                okHttpClient,
                mediaStreamRepository as DemoMediaStreamRepository
            )
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        val demoUrl = demoMediaStreamRepository.getDemoUrl(dataSpec.uri.toString())
        // buildUpon copies position, length, headers and flags from the original spec; only the
        // URI changes.
        val demoDataSpec = dataSpec.buildUpon().setUri(demoUrl.toString()).build()
        return okHttpDataSource.open(demoDataSpec)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        okHttpDataSource.addTransferListener(transferListener)
    }

    override fun getUri(): Uri? {
        // After open, this is the rewritten demo URI (or its redirect target), not the URI the
        // player asked for.
        return okHttpDataSource.uri
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return okHttpDataSource.read(buffer, offset, length)
    }

    override fun close() {
        okHttpDataSource.close()
    }
}
