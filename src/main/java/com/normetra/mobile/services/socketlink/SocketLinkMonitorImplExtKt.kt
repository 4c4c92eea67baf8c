/*
 * Decodes a raw socket event string into a RemoteEvent or PcsMetadata using the Json instance the
 * caller passes in; these extensions read no state of SocketLinkMonitorImpl.
 */
@file:JvmName("SocketLinkMonitorImplExtKt")

package com.normetra.mobile.services.socketlink

import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent

import kotlinx.serialization.json.Json

fun SocketLinkMonitorImpl.parseRemoteEvent(
    json: Json,
    event: String
): RemoteEvent {
    // Malformed JSON or a mismatched shape throws from decodeFromString, and nothing here catches
    // it, so callers must handle the failure.
    return json.decodeFromString(
        deserializer = RemoteEvent.serializer(),
        string = event
    )
}

fun SocketLinkMonitorImpl.parsePcsMetadata(
    json: Json,
    event: String
): PcsMetadata {
    return json.decodeFromString(
        deserializer = PcsMetadata.serializer(),
        string = event
    )
}
