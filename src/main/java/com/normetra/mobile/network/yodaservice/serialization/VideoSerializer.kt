/*
 * Represents a Video as a JSON object keyed by clip uuid, with each clip's ClipJson form as the
 * value. The actual object encoding is delegated to a map serializer.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.ClipJson
import com.normetra.mobile.network.yodaservice.responses.Video
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object VideoSerializer : KSerializer<Video> {
    /**
     * Shared by serialize, deserialize and descriptor, so all three agree on the map shape.
     */
    private val delegateSerializer = MapSerializer(String.serializer(), ClipJson.serializer())
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: Video,
    ) {
        // LinkedHashMap keeps the clips in list order. A clip whose uuid repeats an earlier one
        // overwrites that entry, so duplicates collapse to the last clip's data at the first
        // clip's position.
        val map = LinkedHashMap<String, ClipJson>(value.clips.size.coerceAtLeast(16))
        for (clip in value.clips) {
            clip.let { map[it.uuid] = it.toJson() }
        }
        encoder.encodeSerializableValue(delegateSerializer, map)
    }

    override fun deserialize(decoder: Decoder): Video {
        val map: Map<String, ClipJson> = decoder.decodeSerializableValue(delegateSerializer)
        return Video(
            clips =
                map.map { entry ->
                    Clip(entry.key, entry.value)
                },
        )
    }
}
