/*
 * Serializable command that requests device data through a single boolean flag.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class GetDeviceData(@EncodeDefault val deviceData: Boolean = true) : Command
