/*
 * Gives Kotlin a builder block for the PbCamera protobuf message: pbCamera starts from an empty
 * Builder, while the copy extension starts from an existing message, and both wrap it in Dsl, run
 * the caller's block and call _build. Dsl forwards every property to its private builder: three
 * text fields, two enum fields with a raw-number twin each, and five nested message fields that
 * also get has and OrNull accessors. The OrNull members defer to the PbCameraOrBuilder extensions,
 * which exist because reading an unset message field yields a default instance rather than null.
 */
@file:JvmMultifileClass
@file:JvmName("PbCameraKtKt")

package com.normetra.mobile.network.data

/**
 * The hyphenated JVM name keeps Java from calling this inline builder by name.
 */
@kotlin.jvm.JvmName("-initializepbCamera")
inline fun pbCamera(block: PbCameraKt.Dsl.() -> kotlin.Unit): PbCamera =
  PbCameraKt.Dsl._create(PbCamera.newBuilder()).apply { block() }._build()
object PbCameraKt {
  // The DSL marker keeps a nested block, such as one building settings, from implicitly setting
  // fields on this outer Dsl.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCamera.Builder
  ) {
    companion object {
      /**
       * Internal but PublishedApi so the inline pbCamera and copy can reach it from any caller's
       * code; JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCamera.Builder): Dsl = Dsl(builder)
    }

    /**
     * Must run after the block, since build captures only what was set on the builder by then.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCamera = _builder.build()

    /**
     * <code>string uuid = 1;</code>
     */
    var uuid: kotlin.String
      @JvmName("getUuid")
      get() = _builder.getUuid()
      @JvmName("setUuid")
      set(value) {
        _builder.setUuid(value)
      }
    /**
     * <code>string uuid = 1;</code>
     */
    fun clearUuid() {
      // Clearing gives back the empty string, which is also what an unset uuid reads as.
      _builder.clearUuid()
    }

    /**
     * <code>string sid = 2;</code>
     */
    var sid: kotlin.String
      @JvmName("getSid")
      get() = _builder.getSid()
      @JvmName("setSid")
      set(value) {
        _builder.setSid(value)
      }
    /**
     * <code>string sid = 2;</code>
     */
    fun clearSid() {
      _builder.clearSid()
    }

    /**
     * <code>string uid = 3;</code>
     */
    var uid: kotlin.String
      @JvmName("getUid")
      get() = _builder.getUid()
      @JvmName("setUid")
      set(value) {
        _builder.setUid(value)
      }
    /**
     * <code>string uid = 3;</code>
     */
    fun clearUid() {
      _builder.clearUid()
    }

    /**
     * <code>.normetra.mobile.network.data.PbCameraModel model = 4;</code>
     */
    var model: com.normetra.mobile.network.data.PbCameraModel
      @JvmName("getModel")
      get() = _builder.getModel()
      @JvmName("setModel")
      set(value) {
        // Sets via the enum constant; the UNRECOGNIZED constant has no number and is rejected by
        // the builder.
        _builder.setModel(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraModel model = 4;</code>
     */
    var modelValue: kotlin.Int
      @JvmName("getModelValue")
      get() = _builder.getModelValue()
      @JvmName("setModelValue")
      set(value) {
        // Holds the raw wire number, so values with no matching constant survive a round trip;
        // model then reads UNRECOGNIZED.
        _builder.setModelValue(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraModel model = 4;</code>
     */
    fun clearModel() {
      // Resets the stored number to 0.
      _builder.clearModel()
    }

    /**
     * <code>.normetra.mobile.network.data.PbCamera.Status status = 5;</code>
     */
    var status: com.normetra.mobile.network.data.PbCamera.Status
      @JvmName("getStatus")
      get() = _builder.getStatus()
      @JvmName("setStatus")
      set(value) {
        _builder.setStatus(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCamera.Status status = 5;</code>
     */
    var statusValue: kotlin.Int
      @JvmName("getStatusValue")
      get() = _builder.getStatusValue()
      @JvmName("setStatusValue")
      set(value) {
        // Same raw-number rule as modelValue: unknown numbers are kept and status reads
        // UNRECOGNIZED.
        _builder.setStatusValue(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCamera.Status status = 5;</code>
     */
    fun clearStatus() {
      _builder.clearStatus()
    }

    /**
     * <code>.normetra.mobile.network.data.PbCameraSettings settings = 6;</code>
     */
    var settings: com.normetra.mobile.network.data.PbCameraSettings
      @JvmName("getSettings")
      get() = _builder.getSettings()
      @JvmName("setSettings")
      set(value) {
        // Setting any value, even an empty default instance, makes hasSettings true.
        _builder.setSettings(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSettings settings = 6;</code>
     */
    fun clearSettings() {
      _builder.clearSettings()
    }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSettings settings = 6;</code>
     * @return Whether the settings field is set.
     */
    fun hasSettings(): kotlin.Boolean {
      // Tells an explicitly set settings apart from an unset one, which the settings getter
      // cannot, since it returns a default instance either way.
      return _builder.hasSettings()
    }
    /**
     * A member extension, so it is usable only inside a Dsl block; it resolves to the
     * PbCameraOrBuilder extension, which the builder implements.
     */
    val PbCameraKt.Dsl.settingsOrNull: com.normetra.mobile.network.data.PbCameraSettings?
      get() = _builder.settingsOrNull

    /**
     * <code>.normetra.mobile.network.data.PbCameraCurrentState current_state = 7;</code>
     */
    var currentState: com.normetra.mobile.network.data.PbCameraCurrentState
      @JvmName("getCurrentState")
      get() = _builder.getCurrentState()
      @JvmName("setCurrentState")
      set(value) {
        _builder.setCurrentState(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraCurrentState current_state = 7;</code>
     */
    fun clearCurrentState() {
      // After clearing, hasCurrentState is false and currentStateOrNull is null.
      _builder.clearCurrentState()
    }
    /**
     * <code>.normetra.mobile.network.data.PbCameraCurrentState current_state = 7;</code>
     * @return Whether the currentState field is set.
     */
    fun hasCurrentState(): kotlin.Boolean {
      return _builder.hasCurrentState()
    }
    /**
     * Null when current_state is unset, otherwise the stored message.
     */
    val PbCameraKt.Dsl.currentStateOrNull: com.normetra.mobile.network.data.PbCameraCurrentState?
      get() = _builder.currentStateOrNull

    /**
     * <code>.normetra.mobile.network.data.PbCameraSupportedFeatures supported_features = 8;</code>
     */
    var supportedFeatures: com.normetra.mobile.network.data.PbCameraSupportedFeatures
      @JvmName("getSupportedFeatures")
      get() = _builder.getSupportedFeatures()
      @JvmName("setSupportedFeatures")
      set(value) {
        _builder.setSupportedFeatures(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSupportedFeatures supported_features = 8;</code>
     */
    fun clearSupportedFeatures() {
      _builder.clearSupportedFeatures()
    }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSupportedFeatures supported_features = 8;</code>
     * @return Whether the supportedFeatures field is set.
     */
    fun hasSupportedFeatures(): kotlin.Boolean {
      return _builder.hasSupportedFeatures()
    }
    /**
     * Same pattern as settingsOrNull, reading through the builder's has check.
     */
    val PbCameraKt.Dsl.supportedFeaturesOrNull: com.normetra.mobile.network.data.PbCameraSupportedFeatures?
      get() = _builder.supportedFeaturesOrNull

    /**
     * <code>.normetra.mobile.network.data.PbCameraSubscription camera_subscription = 9;</code>
     */
    var cameraSubscription: com.normetra.mobile.network.data.PbCameraSubscription
      @JvmName("getCameraSubscription")
      get() = _builder.getCameraSubscription()
      @JvmName("setCameraSubscription")
      set(value) {
        // Replaces the whole nested subscription message; to change one inner field, build a
        // modified copy and set it back.
        _builder.setCameraSubscription(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSubscription camera_subscription = 9;</code>
     */
    fun clearCameraSubscription() {
      _builder.clearCameraSubscription()
    }
    /**
     * <code>.normetra.mobile.network.data.PbCameraSubscription camera_subscription = 9;</code>
     * @return Whether the cameraSubscription field is set.
     */
    fun hasCameraSubscription(): kotlin.Boolean {
      return _builder.hasCameraSubscription()
    }
    val PbCameraKt.Dsl.cameraSubscriptionOrNull: com.normetra.mobile.network.data.PbCameraSubscription?
      get() = _builder.cameraSubscriptionOrNull

    /**
     * <code>.normetra.mobile.network.data.PbCameraStatus camera_status = 10;</code>
     */
    var cameraStatus: com.normetra.mobile.network.data.PbCameraStatus
      @JvmName("getCameraStatus")
      get() = _builder.getCameraStatus()
      @JvmName("setCameraStatus")
      set(value) {
        // Stores the message and marks camera_status present.
        _builder.setCameraStatus(value)
      }
    /**
     * <code>.normetra.mobile.network.data.PbCameraStatus camera_status = 10;</code>
     */
    fun clearCameraStatus() {
      _builder.clearCameraStatus()
    }
    /**
     * <code>.normetra.mobile.network.data.PbCameraStatus camera_status = 10;</code>
     * @return Whether the cameraStatus field is set.
     */
    fun hasCameraStatus(): kotlin.Boolean {
      return _builder.hasCameraStatus()
    }
    /**
     * Null unless camera_status has been set on this builder or was present in the message passed
     * to copy.
     */
    val PbCameraKt.Dsl.cameraStatusOrNull: com.normetra.mobile.network.data.PbCameraStatus?
      get() = _builder.cameraStatusOrNull
  }
}
