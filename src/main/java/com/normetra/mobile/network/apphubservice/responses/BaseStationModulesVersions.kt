/*
 * Groups the versions of three modules under the JSON keys basestation, audio and wifi. Each entry
 * is nullable, so a missing key leaves that module null.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

data class BaseStationModulesVersions(@SerializedName("basestation")
                                      val baseStation: BaseStationModuleVersion?,
                                      @SerializedName("audio")
                                      val audio: BaseStationModuleVersion?,
                                      @SerializedName("wifi")
                                      val wifi: BaseStationModuleVersion?)
