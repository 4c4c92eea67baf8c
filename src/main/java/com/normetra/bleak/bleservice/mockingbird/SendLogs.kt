package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * Send this command to the device to collect its logs
 */
@Serializable
data class SendLogs(
    @EncodeDefault
    val sendLogs: Boolean = true
) : Command
