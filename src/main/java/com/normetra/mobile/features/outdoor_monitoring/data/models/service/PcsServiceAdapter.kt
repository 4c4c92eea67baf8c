/*
 * Converts PcsService to and from JSON by hand, through Moshi's @FromJson and @ToJson hooks.
 * fromJson walks the top-level object, passes the nested features and location_cache objects to
 * private parsers, skips unknown keys, and requires only sid and user_id. Feature entries are
 * parsed by parsePcsServiceFeaturesType and parsePcsServicePausedMonitoringFeature; a JSON null
 * for one of them leaves that field null instead of failing. toJson writes the top-level fields in
 * a fixed order. It writes the location cache, the features and each feature entry only when they
 * are non-null, and uses toFeatureType and toPausedMonitoredFeatureType for the nested objects.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException

/**
 * Key of the nested features object; each feature entry inside it is an object holding the value
 * and disabled booleans.
 */
private const val KEY_FEATURE = "features"

private const val KEY_FEATURE_VALUE = "value"
private const val KEY_FEATURE_DISABLED = "disabled"

private const val KEY_FEATURE_HOME_MONITORED = "home_monitored"
private const val KEY_FEATURE_OFF_MONITORED = "off_monitored"
private const val KEY_FEATURE_FACIAL_RECOGNITION = "facial_recognition"
private const val KEY_FEATURE_NIGHT_EIGHT_SIX = "night_8_6"
private const val KEY_FEATURE_DAY_SIX_EIGHT = "day_6_8"
private const val KEY_FEATURE_AWAY_MONITORED = "away_monitored"
private const val KEY_FEATURE_START = "start"
private const val KEY_FEATURE_END = "end"
// qa_recording
private const val KEY_FEATURE_QA_RECORDING = "qa_recording"
// paused monitoring
private const val KEY_FEATURE_PAUSED_MONITORING = "paused_monitoring"

// Plan
private const val KEY_UID = "user_id"
private const val KEY_SID = "sid"
private const val KEY_PLAN_SKU = "plan_sku"
private const val KEY_PLAN_TYPE = "plan_type"
private const val KEY_PLAN_STATUS = "plan_status"
private const val KEY_PLAN_LOCATION_CACHE = "location_cache"
private const val KEY_PLAN_LOCATION_CACHE_STATE = "state"
private const val KEY_PLAN_LOCATION_CACHE_CITY = "city"
private const val KEY_PLAN_LOCATION_CACHE_POSTAL_CODE = "postal_code"

/**
 * Hand-written Moshi adapter for [PcsService] and its nested features and location cache.
 */

class PcsServiceAdapter {

  /**
   * Moshi calls this for PcsService, and the reader must be positioned at the start of an object.
   */
  @FromJson
  @Throws(IOException::class)
  fun fromJson(json: JsonReader): PcsService {
    // These stay null until their key is read, which lets the check after the loop tell a missing
    // sid or user_id apart from a present one.
    var sid: Int? = null
    var uid: Int? = null
    var planTypes: String? = null
    var planStatus: String? = null
    var pcsServiceFeatures: PcsServiceFeatures? = null
    var planSku: String? = null
    var locationCache: PcsServiceLocationCache? = null

    json.beginObject()
    while (json.hasNext()) {
      when (json.nextName()) {
        // A features value that is not an object is consumed and leaves the field unset; a
        // repeated key overwrites the earlier value only when the new one parses to non-null.
        KEY_FEATURE -> parseFeatures(json)?.let { pcsServiceFeatures = it }
        // nextInt throws on a JSON null, unlike the plan string keys below, which accept null.
        KEY_UID -> uid = json.nextInt()
        KEY_SID -> sid = json.nextInt()
        KEY_PLAN_LOCATION_CACHE -> parseLocationCache(json)?.let { locationCache = it }
        // skipIfToken consumes a JSON null so that the field keeps its null, instead of letting
        // nextString throw on it.
        KEY_PLAN_SKU -> if (!json.skipIfToken()) planSku = json.nextString()
        KEY_PLAN_STATUS -> if (!json.skipIfToken()) planStatus = json.nextString()
        KEY_PLAN_TYPE -> if (!json.skipIfToken()) planTypes = json.nextString()
        else -> json.skipValue()
      }
    }
    json.endObject()

    // For example, {"sid": 5} without user_id ends here with an IOException, even though the whole
    // object was consumed.
    return if (sid != null && uid != null)
      PcsService(
        sid = sid,
        uid = uid,
        planTypes = planTypes,
        planStatus = planStatus,
        features = pcsServiceFeatures,
        planSku = planSku,
        locationCache = locationCache
      )
    else
      throw IOException("Uid or Sid null")
  }

  /**
   * When location_cache is not an object, for example null or a string, the value is consumed and
   * null is returned; inner keys that are missing stay null.
   */
  private fun parseLocationCache(json: JsonReader): PcsServiceLocationCache? {
    if (json.peek() != JsonReader.Token.BEGIN_OBJECT) {
      json.skipValue()
      return null
    }
    json.beginObject()
    var state: String? = null
    var city: String? = null
    var postalCode: String? = null

    while (json.hasNext()) {
      when (json.nextName()) {
        KEY_PLAN_LOCATION_CACHE_STATE -> if (!json.skipIfToken()) state = json.nextString()
        KEY_PLAN_LOCATION_CACHE_CITY -> if (!json.skipIfToken()) city = json.nextString()
        KEY_PLAN_LOCATION_CACHE_POSTAL_CODE ->
          if (!json.skipIfToken()) postalCode = json.nextString()
        else -> json.skipValue()
      }
    }
    json.endObject()
    return PcsServiceLocationCache(
      state = state,
      city = city,
      postalCode = postalCode
    )
  }

  /**
   * Follows the same non-object rule as parseLocationCache, and any feature key absent from the
   * JSON stays null in the result.
   */
  private fun parseFeatures(json: JsonReader): PcsServiceFeatures? {
    if (json.peek() != JsonReader.Token.BEGIN_OBJECT) {
      json.skipValue()
      return null
    }

    json.beginObject()
    var homeMonitored: PcsServiceFeaturesType? = null
    var offMonitored: PcsServiceFeaturesType? = null
    var facialRecognition: PcsServiceFeaturesType? = null
    var nightEightSix: PcsServiceFeaturesType? = null
    var daySixEight: PcsServiceFeaturesType? = null
    var awayMonitored: PcsServiceFeaturesType? = null
    var pausedMonitoredFeature: PcsServicePausedMonitoringFeature? = null
    var qaRecording: Boolean? = null

    while (json.hasNext()) {
      when (json.nextName()) {
        KEY_FEATURE_HOME_MONITORED -> parsePcsServiceFeaturesType(json)?.let { homeMonitored = it }
        KEY_FEATURE_OFF_MONITORED -> parsePcsServiceFeaturesType(json)?.let { offMonitored = it }
        KEY_FEATURE_FACIAL_RECOGNITION ->
          parsePcsServiceFeaturesType(json)?.let { facialRecognition = it }
        KEY_FEATURE_NIGHT_EIGHT_SIX -> parsePcsServiceFeaturesType(json)?.let { nightEightSix = it }
        KEY_FEATURE_DAY_SIX_EIGHT -> parsePcsServiceFeaturesType(json)?.let { daySixEight = it }
        KEY_FEATURE_AWAY_MONITORED -> parsePcsServiceFeaturesType(json)?.let { awayMonitored = it }
        KEY_FEATURE_PAUSED_MONITORING -> {
          parsePcsServicePausedMonitoringFeature(json)?.let { pausedMonitoredFeature = it }
        }
        KEY_FEATURE_QA_RECORDING -> {
          // A qa_recording that is not a boolean token, such as null or the string "true", is
          // skipped and leaves qaRecording null.
          if (json.peek() == JsonReader.Token.BOOLEAN) qaRecording = json.nextBoolean() else json.skipValue()
        }
        else -> json.skipValue()
      }
    }
    json.endObject()

    return PcsServiceFeatures(
      homeMonitored = homeMonitored,
      offMonitored = offMonitored,
      facialRecognition = facialRecognition,
      nightEightSix = nightEightSix,
      daySixEight = daySixEight,
      awayMonitored = awayMonitored,
      pausedMonitoring = pausedMonitoredFeature,
      qaRecording = qaRecording
    )
  }

  /**
   * Consumes the next value only if its token matches (JSON null by default) and reports whether
   * it did, so callers can branch before reading.
   */
  private fun JsonReader.skipIfToken(token: JsonReader.Token = JsonReader.Token.NULL): Boolean {
    return if (peek() == token) {
      skipValue()
      true
    } else {
      false
    }
  }

  /**
   * A JSON null gives a null feature, but any other value that is not an object makes beginObject
   * throw.
   */
  private fun parsePcsServiceFeaturesType(json: JsonReader): PcsServiceFeaturesType? {

    if (json.skipIfToken()) {
      return null
    }
    json.beginObject()

    var disablePcsServiceFeature: Boolean? = null
    var pcsServiceFeature: Boolean? = null

    while (json.hasNext()) {
      when (json.nextName()) {
        KEY_FEATURE_VALUE -> pcsServiceFeature = json.nextBoolean()
        KEY_FEATURE_DISABLED -> disablePcsServiceFeature = json.nextBoolean()
        else -> json.skipValue()
      }
    }
    json.endObject()

    // Both value and disabled are required in each feature entry, and an entry missing either one
    // fails here.
    return PcsServiceFeaturesType(
      isEnrolled = pcsServiceFeature!!,
      disabled = disablePcsServiceFeature!!
    )
  }

  /**
   * start and end stay null when their keys are absent, but a JSON null for either makes nextLong
   * throw.
   */
  private fun parsePcsServicePausedMonitoringFeature(
    json: JsonReader
  ): PcsServicePausedMonitoringFeature? {
    if (json.skipIfToken()) {
      return null
    }
    json.beginObject()
    var start: Long? = null
    var end: Long? = null

    while (json.hasNext()) {
      when (json.nextName()) {
        KEY_FEATURE_START -> start = json.nextLong()
        KEY_FEATURE_END -> end = json.nextLong()
        else -> json.skipValue()
      }
    }
    json.endObject()
    return PcsServicePausedMonitoringFeature(start, end)
  }

  /**
   * The five top-level fields are written in this order every time, while the location cache and
   * the features appear only when they are non-null.
   */
  @ToJson
  fun toJson(writer: JsonWriter, service: PcsService?) {
    if (service == null) {
      throw NullPointerException("PcsService is null")
    }
    writer.apply {
      beginObject()
      name(KEY_SID)
      value(service.sid)
      name(KEY_UID)
      value(service.uid)
      name(KEY_PLAN_SKU)
      value(service.planSku)
      name(KEY_PLAN_TYPE)
      value(service.planTypes)
      name(KEY_PLAN_STATUS)
      value(service.planStatus)
      // Plan
      val planLocation = service.locationCache
      // Only location fields that are non-null are written, so a cache whose three fields are all
      // null serializes as an empty object.
      if (planLocation != null) {
        name(KEY_PLAN_LOCATION_CACHE)
        beginObject()
        if (planLocation.state != null) {
          name(KEY_PLAN_LOCATION_CACHE_STATE)
          value(planLocation.state)
        }
        if (planLocation.city != null) {
          name(KEY_PLAN_LOCATION_CACHE_CITY)
          value(planLocation.city)
        }
        if (planLocation.postalCode != null) {
          name(KEY_PLAN_LOCATION_CACHE_POSTAL_CODE)
          value(planLocation.postalCode)
        }
        endObject()
      }

      // The feature keys are written in a different order from the one fromJson lists, which does
      // no harm because the parser matches by name.
      service.features?.let {
        name(KEY_FEATURE)
        beginObject()
        it.nightEightSix?.let { nightSixValue ->
          toFeatureType(nightSixValue, writer, KEY_FEATURE_NIGHT_EIGHT_SIX)
        }
        it.daySixEight?.let { daySixValue ->
          toFeatureType(daySixValue, writer, KEY_FEATURE_DAY_SIX_EIGHT)
        }
        it.awayMonitored?.let { awayValue ->
          toFeatureType(awayValue, writer, KEY_FEATURE_AWAY_MONITORED)
        }
        it.homeMonitored?.let { homeValue ->
          toFeatureType(homeValue, writer, KEY_FEATURE_HOME_MONITORED)
        }
        it.offMonitored?.let { offValue ->
          toFeatureType(offValue, writer, KEY_FEATURE_OFF_MONITORED)
        }
        it.facialRecognition?.let { faceValue ->
          toFeatureType(faceValue, writer, KEY_FEATURE_FACIAL_RECOGNITION)
        }
        it.pausedMonitoring?.let { pausedFeature -> toPausedMonitoredFeatureType(pausedFeature, writer) }
        it.qaRecording?.let { qaRecording ->
          name(KEY_FEATURE_QA_RECORDING)
          value(qaRecording)
        }
        endObject()
      }
      endObject()
    }
  }

  /**
   * Writes one feature as an object of the form {"value": isEnrolled, "disabled": disabled}, the
   * shape that parsePcsServiceFeaturesType reads back.
   */
  private fun toFeatureType(
    featureType: PcsServiceFeaturesType,
    writer: JsonWriter,
    key: String
  ) {
    writer.apply {
      name(key)
      beginObject()
      name(KEY_FEATURE_VALUE)
      value(featureType.isEnrolled)
      name(KEY_FEATURE_DISABLED)
      value(featureType.disabled)
      endObject()
    }
  }

  /**
   * Writes both start and end under paused_monitoring even when they are null, in the shape that
   * parsePcsServicePausedMonitoringFeature reads back.
   */
  private fun toPausedMonitoredFeatureType(
    feature: PcsServicePausedMonitoringFeature,
    writer: JsonWriter
  ) {
    writer.apply {
      // Paused Monitoring
      name(KEY_FEATURE_PAUSED_MONITORING)
      beginObject()
      name(KEY_FEATURE_START)
      value(feature.start)
      name(KEY_FEATURE_END)
      value(feature.end)
      endObject()
    }
  }
}
