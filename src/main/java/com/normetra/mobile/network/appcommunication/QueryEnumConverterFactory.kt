package com.normetra.mobile.network.appcommunication

import kotlinx.serialization.SerialName
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Implementation of [Converter.Factory] for use in Retrofit converting enums to [String]
 * using [SerialName] (if it exists), which explicitly denotes the wire name representation in JSON.
 */
class QueryEnumConverterFactory : Converter.Factory() {
    override fun stringConverter (
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<Enum<*>, String>? {
        return if (type is Class<*> && type.isEnum) {
            Converter<Enum<*>, String> { value ->
                try {
                    // A SERIALIZED enum constant becomes its @SerialName value. Without the
                    // annotation, the Kotlin name is sent, so query values match the JSON wire
                    // names.
                    value
                        .javaClass
                        .getField(value.name)
                        .getAnnotation(SerialName::class.java)
                        ?.value ?:
                    value.name
                } catch (e: Exception) {
                    // If reflection fails, for example when the field is renamed or stripped, the
                    // constant name is still sent instead of failing the request.
                    value.name
                }
            }
        } else {
            null
        }
    }
}
