package org.openapitools.client.infrastructure

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * The shared settings of the generated API clients: the Moshi builder for error bodies (unknown
 * enum values fall back to their unknown case) and the Json the Retrofit converters use.
 */
object Serializer {
    @JvmStatic
    val moshiBuilder: Moshi.Builder = SerializerHelper.addEnumUnknownDefaultCase(Moshi.Builder())
        .add(KotlinJsonAdapterFactory())

    @JvmStatic
    val kotlinxSerializationJson: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        serializersModule = SerializersModule {
            contextual(OffsetDateTime::class, OffsetDateTimeAdapter)
        }
    }
}
