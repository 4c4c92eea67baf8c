/*
 * Gives Kotlin a builder block for the PbCameraCurrentState protobuf message: pbCameraCurrentState
 * makes a fresh Builder, wraps it in Dsl, runs the caller's block on it and then builds the
 * message. Each Dsl property forwards straight to the same field on the private builder, so
 * setting, reading and clearing inside the block all act on one mutable builder that only _build
 * turns into a message. The shared JVM class name puts these functions alongside the copy
 * extension, which reuses _create and _build on an existing message.
 */
@file:JvmMultifileClass
@file:JvmName("PbCameraCurrentStateKtKt")

package com.normetra.mobile.network.data

/**
 * A JVM name starting with a hyphen is not a valid Java identifier, so Java code cannot call this
 * inline helper directly.
 */
@kotlin.jvm.JvmName("-initializepbCameraCurrentState")
inline fun pbCameraCurrentState(block: PbCameraCurrentStateKt.Dsl.() -> kotlin.Unit): PbCameraCurrentState =
  PbCameraCurrentStateKt.Dsl._create(PbCameraCurrentState.newBuilder()).apply { block() }._build()
object PbCameraCurrentStateKt {
  // The DSL marker stops an inner builder block from implicitly reaching this Dsl's setters.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraCurrentState.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline builders call these internal functions after being
       * inlined elsewhere, while JvmSynthetic hides them from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraCurrentState.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraCurrentState = _builder.build()

    /**
     * <code>bool ota_downloading = 1;</code>
     */
    var otaDownloading: kotlin.Boolean
      @JvmName("getOtaDownloading")
      get() = _builder.getOtaDownloading()
      @JvmName("setOtaDownloading")
      set(value) {
        _builder.setOtaDownloading(value)
      }
    /**
     * <code>bool ota_downloading = 1;</code>
     */
    fun clearOtaDownloading() {
      // Clearing restores the default false.
      _builder.clearOtaDownloading()
    }

    /**
     * <code>bool ota_flashing = 2;</code>
     */
    var otaFlashing: kotlin.Boolean
      @JvmName("getOtaFlashing")
      get() = _builder.getOtaFlashing()
      @JvmName("setOtaFlashing")
      set(value) {
        _builder.setOtaFlashing(value)
      }
    /**
     * <code>bool ota_flashing = 2;</code>
     */
    fun clearOtaFlashing() {
      _builder.clearOtaFlashing()
    }

    /**
     * <code>bool battery_charging = 3;</code>
     */
    var batteryCharging: kotlin.Boolean
      @JvmName("getBatteryCharging")
      get() = _builder.getBatteryCharging()
      @JvmName("setBatteryCharging")
      set(value) {
        _builder.setBatteryCharging(value)
      }
    /**
     * <code>bool battery_charging = 3;</code>
     */
    fun clearBatteryCharging() {
      _builder.clearBatteryCharging()
    }

    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider webrtc_provider = 4;</code>
     */
    var webrtcProvider: com.normetra.mobile.network.data.PbCameraProvider
      @JvmName("getWebrtcProvider")
      get() = _builder.getWebrtcProvider()
      @JvmName("setWebrtcProvider")
      set(value) {
        _builder.setWebrtcProvider(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider webrtc_provider = 4;</code>
     */
    var webrtcProviderValue: kotlin.Int
      @JvmName("getWebrtcProviderValue")
      get() = _builder.getWebrtcProviderValue()
      @JvmName("setWebrtcProviderValue")
      set(value) {
        // The raw number is kept even when no PbCameraProvider constant matches, in which case
        // webrtcProvider reads back UNRECOGNIZED.
        _builder.setWebrtcProviderValue(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider webrtc_provider = 4;</code>
     */
    fun clearWebrtcProvider() {
      // Clearing sets the stored number back to 0.
      _builder.clearWebrtcProvider()
    }

    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider recording_provider = 5;</code>
     */
    var recordingProvider: com.normetra.mobile.network.data.PbCameraProvider
      @JvmName("getRecordingProvider")
      get() = _builder.getRecordingProvider()
      @JvmName("setRecordingProvider")
      set(value) {
        _builder.setRecordingProvider(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider recording_provider = 5;</code>
     */
    var recordingProviderValue: kotlin.Int
      @JvmName("getRecordingProviderValue")
      get() = _builder.getRecordingProviderValue()
      @JvmName("setRecordingProviderValue")
      set(value) {
        // Same raw-number behaviour as webrtcProviderValue: unmatched numbers are kept and
        // recordingProvider reads UNRECOGNIZED.
        _builder.setRecordingProviderValue(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraProvider recording_provider = 5;</code>
     */
    fun clearRecordingProvider() {
      _builder.clearRecordingProvider()
    }
  }
}
