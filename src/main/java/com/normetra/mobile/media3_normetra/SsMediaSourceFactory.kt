/*
 * Builds a media source factory whose extractors are Media3's defaults, with the stock FLV
 * extractor swapped for the app's own FLV extractor and an MJPEG extractor added.
 */
package com.normetra.mobile.media3_normetra

import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.flv.FlvExtractor
import com.normetra.mobile.media3_normetra.mjpg.MjpgExtractor

fun createSsMediaSourceFactory(dataSourceFactory: DataSource.Factory): MediaSource.Factory =
    DefaultMediaSourceFactory(dataSourceFactory) {
        // The lambda builds a new array on each call. The stock FlvExtractor is filtered out so
        // that only the app's FLV extractor handles FLV, and both custom extractors go at the end
        // of the array.
        DefaultExtractorsFactory().createExtractors()
            .filter { it !is FlvExtractor }
            .toMutableList()
            .apply {
                add(com.normetra.mobile.media3_normetra.flv.FlvExtractor())
                add(MjpgExtractor())
            }
            .toTypedArray()
    }
