/*
 * Extends Media3's default renderer factory with one extra audio renderer for Speex. The base
 * class fills the out list with its usual audio renderers first. A SpeexRenderer that shares the
 * same event handler, listener and audio sink is then appended after them.
 */
package com.normetra.mobile.media3_normetra

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import com.normetra.mobile.media3_normetra.speex.SpeexRenderer

class SsRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: ArrayList<Renderer>
    ) {
        // Keeps every default audio renderer, so formats other than Speex play exactly as with the
        // plain factory.
        super.buildAudioRenderers(
            context,
            extensionRendererMode,
            mediaCodecSelector,
            enableDecoderFallback,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
        // SpeexRenderer reports support only for audio/speex, so appending it last leaves all
        // other formats to the renderers added above.
        out.add(
            SpeexRenderer(
                eventHandler,
                eventListener,
                audioSink
            )
        )
    }
}
