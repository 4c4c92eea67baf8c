package com.normetra.mobile.network.locationauthorization.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import java.lang.reflect.Type

/**
 * Converts AuthorizationRole to and from its name; reading ignores case and gives UNKNOWN for any
 * other string, and UNKNOWN is written as JSON null.
 */
internal class AuthorizationRoleTypeAdapter :
    JsonSerializer<AuthorizationRole>,
    JsonDeserializer<AuthorizationRole> {

    override fun serialize(
        src: AuthorizationRole,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement =
        if (src == AuthorizationRole.UNKNOWN) JsonNull.INSTANCE else JsonPrimitive(src.name)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AuthorizationRole = AuthorizationRole.fromString(if (json.isJsonNull) null else json.asString)
}
