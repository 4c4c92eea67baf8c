/*
 * Reads and writes the camera status JSON object, filling a PbCameraStatus builder one key at a
 * time and building the message once every entry has been seen. Nested setup errors and
 * performance-mode criteria are converted as lists through the Gson context, using the two
 * TypeToken types below so the element type survives generic erasure. Writing uses the same Type
 * objects, so both directions agree. Reading tolerates a JSON null on every key it knows, and
 * writing omits the two scalar fields unless the message reports them as set.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.normetra.mobile.network.data.PbCameraSetupError
import com.normetra.mobile.network.data.PbCameraStatus
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import java.lang.reflect.Type
import java.util.ArrayList

private const val KEY_BATTERY_PERCENTAGE = "batteryPercentage"
private const val KEY_INIT_ERRORS = "initErrors"
private const val KEY_PERFORMANCE_MODE_ACTIVE = "monitoredPerformanceModeActive"
private const val KEY_PERFORMANCE_MODE_CRITERIA = "unmetPerformanceModeCriteria"

/**
 * A TypeToken is needed here rather than a Class, because a raw List class passed to
 * context.deserialize would lose the PbCameraSetupError element type.
 */
private val listOfSetupErrorsType: Type = object : TypeToken<ArrayList<PbCameraSetupError>>() {}.type
private val listOfPerformanceModeCriteria: Type = object :
    TypeToken<ArrayList<PbUnmetPerformanceModeCriteria>>() {}.type

internal class PbCameraStatusAdapter : JsonDeserializer<PbCameraStatus>, JsonSerializer<PbCameraStatus> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraStatus {
        return json.asJsonObject.let { jsonObject ->
            PbCameraStatus.newBuilder()
                .also { cameraStatusBuilder ->
                    jsonObject.entrySet().forEach {
                        when (it.key) {
                            // A null here skips the assignment, so the field is never set on the
                            // builder and serialize later leaves the key out instead of writing 0.
                            KEY_BATTERY_PERCENTAGE -> if ((it.value.isJsonNull).not()) {
                                cameraStatusBuilder.batteryPercentage = it.value.asFloat
                            }
                            // Like the other keys, a JSON null for initErrors leaves the list
                            // empty.
                            KEY_INIT_ERRORS -> if ((it.value.isJsonNull).not()) {
                                // addAll appends to the builder's list, so the decoded errors keep
                                // their JSON array order.
                                cameraStatusBuilder.addAllInitializationError(
                                    context.deserialize(
                                        it.value,
                                        listOfSetupErrorsType
                                    )
                                )
                            }
                            KEY_PERFORMANCE_MODE_ACTIVE -> if ((it.value.isJsonNull).not()) {
                                cameraStatusBuilder.monitoredPerformanceModeActive = it.value.asBoolean
                            }
                            KEY_PERFORMANCE_MODE_CRITERIA -> if ((it.value.isJsonNull).not()) {
                                // The element type is declared nullable because the decoded list
                                // can hold null entries. For example, decoded values [null,
                                // UNRECOGNIZED, c] become [UNKNOWN, UNKNOWN, c], so the number of
                                // criteria is kept.
                                context.deserialize<List<PbUnmetPerformanceModeCriteria?>>(
                                    it.value,
                                    listOfPerformanceModeCriteria
                                ).forEach { value ->
                                    // Missing or unrecognized criteria are kept as UNKNOWN
                                    if (value == null || value == PbUnmetPerformanceModeCriteria.UNRECOGNIZED) {
                                        cameraStatusBuilder.addUnmetPerformanceModeCriteria(
                                            PbUnmetPerformanceModeCriteria.UNKNOWN
                                        )
                                    } else {
                                        cameraStatusBuilder.addUnmetPerformanceModeCriteria(value)
                                    }
                                }
                            }
                        }
                    }
                }.build()
        }
    }

    override fun serialize(
        src: PbCameraStatus,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Both lists are always written, even when empty (as []), while the battery value and the
        // active flag appear only when set. A reader of this output therefore sees missing scalars
        // as unset rather than as 0 or false.
        return JsonObject().also { jsonObject ->
            if (src.hasBatteryPercentage()) {
                jsonObject.addProperty(KEY_BATTERY_PERCENTAGE, src.batteryPercentage)
            }
            // Uses the same list Type as deserialize, so each element goes through the same
            // PbCameraSetupError handling on the way out.
            jsonObject.add(
                KEY_INIT_ERRORS,
                context.serialize(src.initializationErrorList, listOfSetupErrorsType)
            )
            jsonObject.add(
                KEY_PERFORMANCE_MODE_CRITERIA,
                context.serialize(
                    src.unmetPerformanceModeCriteriaList,
                    listOfPerformanceModeCriteria
                )
            )
            if (src.hasMonitoredPerformanceModeActive()) {
                jsonObject.addProperty(KEY_PERFORMANCE_MODE_ACTIVE, src.monitoredPerformanceModeActive)
            }
        }
    }
}
