/*
 * Maps MonitoringServiceProviderStatus to and from JSON with three nested values: provisioning,
 * professionalMonitoring and practiceMode. Moshi supplies an adapter for each nested type.
 * fromJson reads the keys in any order, ignores unknown names and marks each key it sees in a bit
 * mask. When all three are present it calls the constructor directly; otherwise it uses Kotlin's
 * synthetic default-argument constructor, found once by reflection and cached.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated version of [MonitoringServiceProviderStatus] adapter.
 */
class MonitoringServiceProviderStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MonitoringServiceProviderStatus>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provisioning",
      "professionalMonitoring", "practiceMode")

  /**
   * Each nested adapter is requested from Moshi by type, so reading one of these fields delegates
   * the whole nested object to it.
   */
  private val nullableMonitoringServiceProviderProvisioningStateAdapter:
      JsonAdapter<MonitoringServiceProviderProvisioningState?> =
      moshi.adapter(MonitoringServiceProviderProvisioningState::class.java, emptySet(),
      "provisioning")

  private val nullableMonitoringServiceProviderProfessionalMonitoringStateAdapter:
      JsonAdapter<MonitoringServiceProviderProfessionalMonitoringState?> =
      moshi.adapter(MonitoringServiceProviderProfessionalMonitoringState::class.java, emptySet(),
      "professionalMonitoring")

  private val nullableServiceStatusSettingAdapter: JsonAdapter<ServiceStatusSetting?> =
      moshi.adapter(ServiceStatusSetting::class.java, emptySet(), "practiceMode")

  @Volatile
  private var constructorRef: Constructor<MonitoringServiceProviderStatus>? = null

  override fun fromJson(reader: JsonReader): MonitoringServiceProviderStatus {
    var provisioning: MonitoringServiceProviderProvisioningState? = null
    var professionalMonitoring: MonitoringServiceProviderProfessionalMonitoringState? = null
    var practiceMode: ServiceStatusSetting? = null
    // Starting at -1, bits 0, 1 and 2 are cleared for provisioning, professionalMonitoring and
    // practiceMode.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value drops an entire nested structure under an unknown key.
          reader.skipValue()
        }
        0 -> {
          provisioning = nullableMonitoringServiceProviderProvisioningStateAdapter.fromJson(reader)
          // An explicit JSON null still counts as present and clears the bit.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          professionalMonitoring =
              nullableMonitoringServiceProviderProfessionalMonitoringStateAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          practiceMode = nullableServiceStatusSettingAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has the low three bits cleared, meaning every key appeared. For example, only
    // provisioning gives 0xfffffffe, so the reflective path runs and the other two parameters take
    // their defaults.
    return if (mask == 0xfffffff8.toInt()) {
      MonitoringServiceProviderStatus(
          provisioning = provisioning,
          professionalMonitoring = professionalMonitoring,
          practiceMode = practiceMode
      )
    } else {
      // This path runs whenever any of the three keys was missing from the object.
      @Suppress("UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION")
      var localConstructor: Constructor<MonitoringServiceProviderStatus>? = constructorRef
      if (localConstructor == null) {
        // The parameter types must match the constructor's declared parameters, followed by Int
        // and the marker class, or getDeclaredConstructor throws.
        localConstructor =
            MonitoringServiceProviderStatus::class.java.getDeclaredConstructor(MonitoringServiceProviderProvisioningState::class.java,
            MonitoringServiceProviderProfessionalMonitoringState::class.java,
            ServiceStatusSetting::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The arguments are the three values, the mask, and null for the DefaultConstructorMarker.
      localConstructor!!.newInstance(
          provisioning,
          professionalMonitoring,
          practiceMode,
          mask,
          null
      )
    }
  }

  /**
   * All three keys are written in declaration order, and each nested value goes through its own
   * adapter.
   */
  override fun toJson(writer: JsonWriter, value_: MonitoringServiceProviderStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provisioning")
    nullableMonitoringServiceProviderProvisioningStateAdapter.toJson(writer, value_.provisioning)
    writer.name("professionalMonitoring")
    nullableMonitoringServiceProviderProfessionalMonitoringStateAdapter.toJson(writer,
        value_.professionalMonitoring)
    writer.name("practiceMode")
    nullableServiceStatusSettingAdapter.toJson(writer, value_.practiceMode)
    writer.endObject()
  }

  /**
   * The capacity is 53, which is 21 for the prefix, 31 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 53) {
        append("GeneratedJsonAdapter(").append("MonitoringServiceProviderStatus").append(")")
      }
}
