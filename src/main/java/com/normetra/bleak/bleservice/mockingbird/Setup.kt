/*
 * Holds four setup strings as a kotlinx-serializable value, which SetupCommand wraps.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class Setup(val sid: String, val token: String, val env: String, val deviceName: String)
