/*
 * Describes the OTA state of a base station: flags for automatic install, update availability and
 * download, plus the current and updated version sets. Every field is nullable, so an absent key
 * gives null rather than false.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class BaseStationOTAResponse(@SerializedName("automaticInstallEnabled")
                                  val automaticInstallEnabled: Boolean?,
                                  @SerializedName("otaAvailable")
                                  val otaAvailable: Boolean?,
                                  @SerializedName("otaDownloaded")
                                  val otaDownload: Boolean?,
                                  @SerializedName("currentVersion")
                                  val currentVersion: BaseStationModulesVersions?,
                                  @SerializedName("updatedVersion")
                                  val updatedVersion: BaseStationModulesVersions?)
