/*
 * Wraps a list of PushDevice entries as a single response value.
 */
package com.normetra.mobile.network.telegramservice.responses

import com.normetra.mobile.network.telegramservice.common.PushDevice

data class PushDevicesResponse(
    val devices: List<PushDevice>
)
