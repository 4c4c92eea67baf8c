/*
 * Converts camera capability data between JSON and a PbCameraSupportedFeatures message. Reading
 * walks the object's entries and routes each known key to one builder setter, mostly boolean flags
 * plus a few strings. List and encoding fields are handed to the Gson context with a list Type, so
 * their elements are decoded by whatever adapters the Gson instance holds. Writing rebuilds the
 * object from the message's getters and puts out nearly every field, whether or not it was in the
 * input. The JSON keys "_id" and "pairedToBasestation" differ from the builder names id and
 * pairedToBaseStation, so both directions spell them out by hand.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraSupportedFeatures
import com.normetra.mobile.network.data.PbVideoEncoding
import java.lang.reflect.Type

internal class PbCameraSupportedFeaturesAdapter : JsonDeserializer<PbCameraSupportedFeatures>,
    JsonSerializer<PbCameraSupportedFeatures> {
    /**
     * Each key sets a separate field, so the order of the entries does not change the result. A
     * key the when does not list is skipped, including one that differs only in letter case:
     * "pairedToBaseStation" with a capital S is ignored and the field keeps its default.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbCameraSupportedFeatures {
        // Unlike the status adapter, no key is checked for JSON null before conversion, so a null
        // value reaches asBoolean, asString or the context unguarded.
        return json.asJsonObject.let { jsonObject ->
            PbCameraSupportedFeatures.newBuilder()
                .also { cameraSupportedFeaturesBuilder ->
                    jsonObject.entrySet().forEach {
                        // For flag keys, Gson's asBoolean takes a JSON boolean directly and parses
                        // a string primitive, so "true" reads as true and any other string, such
                        // as "yes", reads as false. The three list keys use addAll, which appends
                        // the decoded elements to the builder's list in array order.
                        when (it.key) {
                            "microphone" -> it.value.asBoolean.let { microphoneValue ->
                                cameraSupportedFeaturesBuilder.microphone = microphoneValue
                            }
                            "speaker" -> it.value.asBoolean.let { speakerValue ->
                                cameraSupportedFeaturesBuilder.speaker = speakerValue
                            }
                            "spotlight" -> it.value.asBoolean.let { spotlightValue ->
                                cameraSupportedFeaturesBuilder.spotlight = spotlightValue
                            }
                            "videoFlip" -> it.value.asBoolean.let { videoFlipValue ->
                                cameraSupportedFeaturesBuilder.videoFlip = videoFlipValue
                            }
                            "resolutions" -> it.value.let { resolutionValue ->
                                cameraSupportedFeaturesBuilder.addAllSupportedResolutions(
                                    context.deserialize(
                                        resolutionValue,
                                        listOfResolutionsType
                                    )
                                )
                            }
                            "aspectRatio" -> it.value.asString.let { aspectRatioValue ->
                                cameraSupportedFeaturesBuilder.aspectRatio = aspectRatioValue
                            }
                            "wired" -> it.value.asBoolean.let { wiredValue ->
                                cameraSupportedFeaturesBuilder.wired = wiredValue
                            }
                            "videoAnalytics" -> it.value.asBoolean.let { videoAnalyticsValue ->
                                cameraSupportedFeaturesBuilder.videoAnalytics = videoAnalyticsValue
                            }
                            "siren" -> it.value.asBoolean.let { sirenValue ->
                                cameraSupportedFeaturesBuilder.siren = sirenValue
                            }
                            "pairedToBasestation" -> it.value.asBoolean.let { pairedToBaseStationValue ->
                                cameraSupportedFeaturesBuilder.pairedToBaseStation = pairedToBaseStationValue
                            }
                            "colorNightMode" -> it.value.asBoolean.let { colorNightModeValue ->
                                cameraSupportedFeaturesBuilder.colorNightMode = colorNightModeValue
                            }
                            "networkSpeedTest" -> it.value.asBoolean.let { networkSpeedTestValue ->
                                cameraSupportedFeaturesBuilder.networkSpeedTest = networkSpeedTestValue
                            }
                            "videoAnalyticsZones" -> it.value.asBoolean.let { videoAnalyticsZonesValue ->
                                cameraSupportedFeaturesBuilder.videoAnalyticsZones = videoAnalyticsZonesValue
                            }
                            "audioEncodings" -> it.value.let { audioEncodingsValue ->
                                cameraSupportedFeaturesBuilder.addAllAudioEncodings(
                                    context.deserialize(
                                        audioEncodingsValue,
                                        listOfAudioEncodingsType
                                    )
                                )
                            }
                            "videoEncoding" -> it.value.let { videoEncodingValue ->
                                cameraSupportedFeaturesBuilder.videoEncoding = context.deserialize(
                                    videoEncodingValue,
                                    PbVideoEncoding::class.java
                                )
                            }
                            "pir" -> it.value.asBoolean.let { pirValue ->
                                cameraSupportedFeaturesBuilder.pir = pirValue
                            }
                            "battery" -> it.value.asBoolean.let { batteryValue ->
                                cameraSupportedFeaturesBuilder.battery = batteryValue
                            }
                            "fullDuplexAudio" -> it.value.asBoolean.let { fullDuplexAudioValue ->
                                cameraSupportedFeaturesBuilder.fullDuplexAudio = fullDuplexAudioValue
                            }
                            "forceStatusLightsOn" -> it.value.asBoolean.let { forceStatusLightsOn ->
                                cameraSupportedFeaturesBuilder.forceStatusLightsOn = forceStatusLightsOn
                            }
                            "monitoredLiveStream" -> it.value.asBoolean.let { liveStreamSupported ->
                                cameraSupportedFeaturesBuilder.monitoredLiveStream = liveStreamSupported
                            }
                            "privacyShutter" -> it.value.asBoolean.let { shutterSupported ->
                                cameraSupportedFeaturesBuilder.privacyShutter = shutterSupported
                            }
                            "outdoorMonitoring" -> cameraSupportedFeaturesBuilder.outdoorMonitoring =
                                it.value.asBoolean
                            "granularObjectDetectionTypes" -> cameraSupportedFeaturesBuilder.addAllGranularObjectDetectionTypes(
                                context.deserialize(
                                    it.value,
                                    listOfGranularObjectDetectionTypes
                                )
                            )
                            "doorbell" -> cameraSupportedFeaturesBuilder.doorbell = it.value.asBoolean
                            "canTriggerBSAlarm" -> cameraSupportedFeaturesBuilder.canTriggerBSAlarm = it.value.asBoolean
                            "cameraEventsWithSystemState" -> cameraSupportedFeaturesBuilder.cameraEventsWithSystemState =
                                it.value.asBoolean
                            "sirenManualControlV2" -> cameraSupportedFeaturesBuilder.sirenManualControlV2 =
                                it.value.asBoolean
                            "doorbellChimeSupported" -> cameraSupportedFeaturesBuilder.doorbellChimeSupported =
                                it.value.asBoolean
                            "_id" -> cameraSupportedFeaturesBuilder.id = it.value.asString
                        }
                    }
                }.build()
        }
    }

    /**
     * A JsonObject keeps insertion order, so keys appear in the order written below rather than
     * the order they were read in.
     */
    override fun serialize(
        src: PbCameraSupportedFeatures,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Missing input keys leave builder defaults, and those defaults are written back here, so
        // a round trip adds keys. An input holding only "_id" comes out with every flag present at
        // its default value and the lists as [].
        return JsonObject().also { jsonObject ->
            jsonObject.add(
                "audioEncodings",
                context.serialize(src.audioEncodingsList, listOfAudioEncodingsType)
            )
            // The resolutions list, like the audio encodings above, is written even when empty,
            // producing [] rather than leaving the key out.
            jsonObject.add(
                "resolutions",
                context.serialize(src.supportedResolutionsList, listOfResolutionsType)
            )
            // The message's id goes back under "_id", matching the key deserialize reads it from.
            jsonObject.addProperty("_id", src.id)
            jsonObject.addProperty("pir", src.pir)
            jsonObject.addProperty("videoAnalytics", src.videoAnalytics)
            jsonObject.addProperty("microphone", src.microphone)
            jsonObject.addProperty("fullDuplexAudio", src.fullDuplexAudio)
            jsonObject.addProperty("wired", src.wired)
            jsonObject.addProperty("battery", src.battery)
            jsonObject.addProperty("networkSpeedTest", src.networkSpeedTest)
            // The encoding is written through the context using its runtime type, mirroring how
            // deserialize reads it with PbVideoEncoding::class.java.
            jsonObject.add("videoEncoding", context.serialize(src.videoEncoding))
            jsonObject.addProperty("colorNightMode", src.colorNightMode)
            jsonObject.addProperty("videoAnalyticsZones", src.videoAnalyticsZones)
            // The key keeps the lower-case s of the JSON form, while the getter uses BaseStation.
            jsonObject.addProperty("pairedToBasestation", src.pairedToBaseStation)
            jsonObject.addProperty("siren", src.siren)
            jsonObject.addProperty("videoFlip", src.videoFlip)
            jsonObject.addProperty("spotlight", src.spotlight)
            jsonObject.addProperty("speaker", src.speaker)
            jsonObject.addProperty("privacyShutter", src.privacyShutter)
            jsonObject.addProperty("doorbell", src.doorbell)
            jsonObject.addProperty("aspectRatio", src.aspectRatio)
            jsonObject.addProperty("canTriggerBSAlarm", src.canTriggerBSAlarm)
            jsonObject.addProperty("cameraEventsWithSystemState", src.cameraEventsWithSystemState)
            jsonObject.addProperty("forceStatusLightsOn", src.forceStatusLightsOn)
            jsonObject.addProperty("monitoredLiveStream", src.monitoredLiveStream)
            // outdoorMonitoring is the one scalar written only when the message reports it as set.
            // An input that lacked the key therefore produces output without it, while the other
            // flags are always emitted.
            if (src.hasOutdoorMonitoring()) {
                jsonObject.addProperty("outdoorMonitoring", src.outdoorMonitoring)
            }
            jsonObject.addProperty("doorbellChimeSupported", src.doorbellChimeSupported)
            // Written with the same list Type that deserialize uses, so the elements convert the
            // same way in both directions.
            jsonObject.add(
                "granularObjectDetectionTypes",
                context.serialize(
                    src.granularObjectDetectionTypesList,
                    listOfGranularObjectDetectionTypes
                )
            )
            // Unlike the other flags, this value goes through context.serialize instead of
            // addProperty, so Gson's own handling of its runtime type decides its JSON form.
            // deserialize reads it back with asBoolean.
            jsonObject.add("sirenManualControlV2", context.serialize(src.sirenManualControlV2))
        }
    }
}
