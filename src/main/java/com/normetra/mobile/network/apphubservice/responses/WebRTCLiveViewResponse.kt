/*
 * Holds the nullable details for opening a camera live view: status, signaling channel data,
 * client id, ICE servers and LiveKit details.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class WebRTCLiveViewResponse(
    @SerializedName("cameraStatus")
    val cameraStatus: String? = null,
    @SerializedName("channelARN")
    val channelARN: String? = null,
    @SerializedName("channelEndpoint")
    val channelEndpoint: String? = null,
    @SerializedName("signedChannelEndpoint")
    val signedChannelEndpoint: String? = null,
    @SerializedName("clientId")
    val clientId: String? = null,
    @SerializedName("iceServers")
    val iceServers: List<IceServerResponse>? = null,
    val liveKitDetails: LiveKitDetails? = null
)
