/*
 * Turns a JSON array of enrollment history entries into typed records. It picks each entry's
 * subtype from its "action" string and lets the Gson context map the fields. Any failure is logged
 * and yields an empty list.
 */
package com.normetra.mobile.network.betahubservice.responses.details

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.normetra.mobile.network.betahubservice.responses.BetaProgramEnrollmentHistoryRecord
import timber.log.Timber
import java.lang.reflect.Type

class BetaHubEnrollmentRecordTypeAdapter : JsonDeserializer<List<BetaProgramEnrollmentHistoryRecord>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): List<BetaProgramEnrollmentHistoryRecord> {
        // Missing input gives an empty list, the same result as a failed parse.
        if (json == null) return emptyList()
        try {
            checkNotNull(context)
            return json.asJsonArray.map {
                val jsonObject = it.asJsonObject
                val action = jsonObject["action"].asString
                // Matches exactly against "enrollment" and "unenrollment". Any other value,
                // including other casing, throws, as does a missing "action" field at the line
                // above.
                when (action) {
                    "Enrollment".lowercase() -> context.deserialize(
                        jsonObject,
                        BetaProgramEnrollmentHistoryRecord.EnrollmentHistoryEnrollmentRecord::class.java
                    )
                    "Unenrollment".lowercase() -> context.deserialize(
                        jsonObject,
                        BetaProgramEnrollmentHistoryRecord.EnrollmentHistoryUnenrollmentRecord::class.java
                    )
                    else -> throw JsonParseException("`action` field not found")
                }
            }
        } catch (e: Exception) {
            // One bad entry discards every entry, since the catch wraps the whole mapping.
            Timber.e(e)
            return emptyList()
        }
    }
}
