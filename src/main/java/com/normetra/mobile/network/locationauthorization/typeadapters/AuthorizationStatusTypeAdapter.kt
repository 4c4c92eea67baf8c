/*
 * Maps AuthorizationStatus values to and from JSON strings for Gson. Serializing writes one of
 * three fixed strings, or JSON null for UNKNOWN. Deserializing reads the element as a string and
 * falls back to UNKNOWN for any text it does not recognise.
 */
package com.normetra.mobile.network.locationauthorization.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import java.lang.reflect.Type

internal class AuthorizationStatusTypeAdapter :
    JsonSerializer<AuthorizationStatus>,
    JsonDeserializer<AuthorizationStatus> {

    override fun serialize(
        src: AuthorizationStatus,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        return when (src) {
            AuthorizationStatus.PENDING -> JsonPrimitive(JSON_PENDING)
            AuthorizationStatus.ACCEPTED -> JsonPrimitive(JSON_ACCEPTED)
            AuthorizationStatus.EXPIRED -> JsonPrimitive(JSON_EXPIRED)
            // UNKNOWN has no wire string, so it is written as JSON null rather than as an invented
            // value.
            AuthorizationStatus.UNKNOWN -> JsonNull.INSTANCE
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AuthorizationStatus {
        // The comparison is exact, so any other text, including a difference only in letter case,
        // yields UNKNOWN instead of an error.
        return when (json.asString) {
            JSON_PENDING -> AuthorizationStatus.PENDING
            JSON_ACCEPTED -> AuthorizationStatus.ACCEPTED
            JSON_EXPIRED -> AuthorizationStatus.EXPIRED
            else -> AuthorizationStatus.UNKNOWN
        }
    }

    companion object {
        /**
         * The wire texts differ from the enum names; for example, PENDING travels as
         * PendingAcceptance.
         */
        private const val JSON_PENDING = "PendingAcceptance"
        private const val JSON_ACCEPTED = "Accepted"
        private const val JSON_EXPIRED = "InvitationExpired"
    }
}
