/*
 * Maps camera model codes read from JSON to SsCameraModel, folding two codes into SIMPLICAM and
 * passing any other string on to the delegate adapter.
 */
package com.normetra.mobile.network.common.enums

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class SimpliCamCameraModelAdapter {
    @FromJson
    fun fromJSON(jsonReader: JsonReader, delegate: JsonAdapter<SsCameraModel>): SsCameraModel? {
        val originalVal = jsonReader.nextString()
        // For example, "SS003" yields SIMPLICAM, while "SS002" is resolved by
        // delegate.fromJsonValue.
        return when (originalVal) {
            "SS001", "SS003" ->
                SsCameraModel.SIMPLICAM
            else ->
                delegate.fromJsonValue(originalVal)
        }
    }
}
