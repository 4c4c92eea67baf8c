/*
 * Sets four Boolean alarm-response flags of a PbCameraSettingsAlarmState through a Dsl that wraps
 * one builder. Each property reads or writes the builder directly, and _build returns the message
 * built from the builder's current state.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsAlarmStateKt {
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsAlarmState.Builder
  ) {
    public companion object {
      @JvmSynthetic
      public fun _create(builder: PbCameraSettingsAlarmState.Builder): Dsl = Dsl(builder)
    }

    @JvmSynthetic
    public fun _build(): PbCameraSettingsAlarmState = _builder.build()

    public var recordOnAlarm: kotlin.Boolean
      @JvmName("getRecordOnAlarm")
      get() = _builder.getRecordOnAlarm()
      @JvmName("setRecordOnAlarm")
      set(value) {
        _builder.setRecordOnAlarm(value)
      }
    /**
     * This Dsl offers clear but no has function for these flags, so through it an unset flag reads
     * the same as false. Clearing a flag brings it back to false.
     */
    public fun clearRecordOnAlarm() {
      _builder.clearRecordOnAlarm()
    }

    public var recordOnCount: kotlin.Boolean
      @JvmName("getRecordOnCount")
      get() = _builder.getRecordOnCount()
      @JvmName("setRecordOnCount")
      set(value) {
        _builder.setRecordOnCount(value)
      }
    public fun clearRecordOnCount() {
      _builder.clearRecordOnCount()
    }

    public var spotlightFlashOnAlarm: kotlin.Boolean
      @JvmName("getSpotlightFlashOnAlarm")
      get() = _builder.getSpotlightFlashOnAlarm()
      @JvmName("setSpotlightFlashOnAlarm")
      set(value) {
        _builder.setSpotlightFlashOnAlarm(value)
      }
    public fun clearSpotlightFlashOnAlarm() {
      _builder.clearSpotlightFlashOnAlarm()
    }

    public var sirenOnAlarm: kotlin.Boolean
      @JvmName("getSirenOnAlarm")
      get() = _builder.getSirenOnAlarm()
      @JvmName("setSirenOnAlarm")
      set(value) {
        _builder.setSirenOnAlarm(value)
      }
    public fun clearSirenOnAlarm() {
      _builder.clearSirenOnAlarm()
    }
  }
}
