/*
 * Rewrites media URIs that start with uriPrefix into an HLS stream URL fetched from the mediator
 * REST service, just before the data source opens them. Any other URI passes through unchanged.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import com.normetra.mobile.network.mediatorservice.MediatorRestService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

class HlsStreamResolver(
    private val restClient: MediatorRestService,
    private val uriPrefix: String
) : ResolvingDataSource.Resolver {
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        if (!dataSpec.uri.isMediatorUri()) return dataSpec
        return try {
            // resolveDataSpec is synchronous, so this blocks the calling loader thread until the
            // suspend call returns.
            runBlocking {
                val streamUrl = restClient.getHlsStreamUrl(dataSpec.uri.toString())
                // buildUpon keeps the other DataSpec fields, such as position and length; only the
                // URI changes.
                dataSpec.buildUpon().setUri(streamUrl.toString()).build()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            throw MediatorFailureException(e)
        }
    }

    private fun Uri.isMediatorUri() = toString().startsWith(uriPrefix)
}
