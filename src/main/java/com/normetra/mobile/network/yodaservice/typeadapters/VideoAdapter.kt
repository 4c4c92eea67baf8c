/*
 * Reads a Video from a JSON object whose keys are clip UUIDs and whose values are clip objects,
 * and writes it back in the same shape. Moshi passes the ClipJson adapter as an extra argument to
 * both methods, so ClipJson parsing stays in that adapter. Each key and its parsed value are
 * paired into a Clip.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.ClipJson
import com.normetra.mobile.network.yodaservice.responses.Video
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class VideoAdapter {
    @FromJson
    fun fromJson(reader: JsonReader, clipAdapter: JsonAdapter<ClipJson>): Video {
        reader.beginObject()
        val clips = mutableListOf<Clip>()
        while (reader.hasNext()) {
            // Every key is taken as a UUID; a value the clip adapter returns as null is dropped,
            // so the list can be shorter than the key count.
            val uuid = reader.nextName()
            val clipJson = clipAdapter.fromJson(reader)
            if (clipJson != null) {
                clips.add(Clip(uuid, clipJson))
            }
        }
        reader.endObject()
        return Video(clips)
    }

    @ToJson
    fun toJson(writer: JsonWriter, video: Video, clipAdapter: JsonAdapter<ClipJson>) {
        writer.beginObject()
        // Clips are written in list order, each under its uuid, with its ClipJson form as the
        // value.
        video.clips.forEach { clip ->
            writer.name(clip.uuid)
            clipAdapter.toJson(writer, clip.toJson())
        }
        writer.endObject()
    }
}
