/*
 * Registers enum adapters so that unrecognised BatteryLevel and RssiLevel JSON values decode to
 * their fallback constants.
 */
package org.openapitools.client.infrastructure

import com.normetra.openapi.sensor_data.model.BatteryLevel
import com.normetra.openapi.sensor_data.model.RssiLevel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter

object SerializerHelper {
    /**
     * Adds to and returns the given builder, which must happen before build() for these adapters
     * to apply.
     */
    fun addEnumUnknownDefaultCase(moshiBuilder: Moshi.Builder): Moshi.Builder {
        return moshiBuilder
            .add(BatteryLevel::class.java, EnumJsonAdapter.create(BatteryLevel::class.java)
                .withUnknownFallback(BatteryLevel.unknown_default_open_api))
            .add(RssiLevel::class.java, EnumJsonAdapter.create(RssiLevel::class.java)
                .withUnknownFallback(RssiLevel.unknown_default_open_api))
    }
    
}
