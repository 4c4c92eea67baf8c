/*
 * WebSocket connection events, each carrying the OkHttp socket it came from so handlers can send
 * or close. Message adds text; Closed adds code and reason.
 */
package com.normetra.mobile.network.networkclient

import okhttp3.WebSocket

sealed class WebSocketEvent(val webSocket: WebSocket) {

    class Opened(webSocket: WebSocket) : WebSocketEvent(webSocket)

    class Message(
        webSocket: WebSocket,
        val message: String
    ) : WebSocketEvent(webSocket)

    class Closed(
        webSocket: WebSocket,
        val code: Int,
        val reason: String
    ) : WebSocketEvent(webSocket)
}
