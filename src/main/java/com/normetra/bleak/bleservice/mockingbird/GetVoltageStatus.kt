/*
 * Serializable command that asks for voltage status through one flag defaulting to true.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class GetVoltageStatus(@EncodeDefault val getVoltageStatus: Boolean = true) : Command
