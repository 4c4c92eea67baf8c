/*
 * Serializable list of lock firmware version strings read from the "fw_versions" key, defaulting
 * to one entry.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IgnoredLockFirmwareVersions(
    @SerialName(value = "fw_versions") val fwVersions: List<String> = listOf("91.3.*")
)
