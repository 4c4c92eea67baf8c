/*
 * Shared Speex settings: the decoder and PCM output use 16 kHz, and the renderer matches
 * audio/speex.
 */
package com.normetra.mobile.media3_normetra.speex

const val SAMPLE_RATE = 16_000
const val SPEEX_MIME_TYPE = "audio/speex"
