/*
 * Camera provider names for Gson. NORMETRA, KVS and MIST parse from either their upper or
 * lower-case spelling, and KVS writes as lowercase.
 */
package com.normetra.mobile.network.common.enums

import com.google.gson.annotations.SerializedName

enum class CameraProvider {
  @SerializedName(alternate = ["normetra"], value = "NORMETRA") NORMETRA,
  @SerializedName(alternate = ["KVS"], value = "kvs") KVS,
  @SerializedName("none") NONE,
  UNKNOWN,
  @SerializedName(alternate = ["mist"], value = "MIST") MIST,
}
