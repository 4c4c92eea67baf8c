/*
 * Wraps a PbCameraSupportedFeatures.Builder so a camera's feature set can be filled in inside a
 * lambda, using property assignments and list operators. Every property getter, setter and clear
 * call goes straight to the one wrapped builder. The Dsl therefore holds no state of its own, and
 * each read reflects earlier writes at once. The three repeated fields appear as DslList views
 * tagged by proxy types, and their mutating operations are extension functions that call the
 * matching builder method. Instances come only from _create and end with _build; the top-level
 * pbCameraSupportedFeatures and copy functions call these two in that order.
 */
package com.normetra.mobile.network.data

/**
 * Opting in here lets this object use DslList and DslProxy, which the protobuf Kotlin runtime
 * restricts to message-builder code.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object PbCameraSupportedFeaturesKt {
  /**
   * As a Kotlin DslMarker, this stops a lambda nested inside this block from implicitly setting
   * fields on an outer Dsl receiver, so the outer receiver must be named explicitly.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraSupportedFeatures.Builder
  ) {
    /**
     * The constructor is private, so _create is the only entry point. It keeps the given builder
     * by reference, and every write made through the Dsl lands in that same builder.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraSupportedFeatures.Builder): Dsl = Dsl(builder)
    }

    /**
     * Call this after the block has run. It returns an immutable message built from the builder's
     * state at that moment, so later writes to the builder do not change the message already
     * returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraSupportedFeatures = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class AudioEncodingsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     */
     public val audioEncodings: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>
      /**
       * Each read wraps the builder's current list, so it shows elements added earlier in the same
       * block. The wrapper is read-only; changes go through the extensions below, which apply to
       * this list only because of the AudioEncodingsProxy type argument.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getAudioEncodingsList()
      )
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     * @param value The audioEncodings to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAudioEncodings")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.add(value: com.normetra.mobile.network.data.PbAudioEncoding) {
      // On the JVM the DslList type arguments are erased, so the add, set, clear and plusAssign
      // extensions of all three lists would share one signature; the distinct JvmName on each
      // avoids that clash. This appends at the end and keeps duplicates, so adding the same
      // encoding twice gives two equal entries.
      _builder.addAudioEncodings(value)
    }
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     * @param value The audioEncodings to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAudioEncodings")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.plusAssign(value: com.normetra.mobile.network.data.PbAudioEncoding) {
      // `audioEncodings += e` resolves here when the right side is a single element, while an
      // Iterable on the right picks the overload that forwards to addAll.
      add(value)
    }
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     * @param values The audioEncodings to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllAudioEncodings")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbAudioEncoding>) {
      // Elements are appended in the order the Iterable yields them, and an empty Iterable leaves
      // the list as it was.
      _builder.addAllAudioEncodings(values)
    }
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     * @param values The audioEncodings to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllAudioEncodings")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbAudioEncoding>) {
      // For example, the list [a] becomes [a, a, b] after `audioEncodings += listOf(a, b)`, since
      // addAll appends and never merges.
      addAll(values)
    }
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     * @param index The index to set the value at.
     * @param value The audioEncodings to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setAudioEncodings")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbAudioEncoding) {
      // Replaces one element in place, so the size stays the same. The index must be in 0 until
      // the current size; any other index throws IndexOutOfBoundsException instead of growing the
      // list.
      _builder.setAudioEncodings(index, value)
    }
    /**
     * <code>repeated .PbAudioEncoding audioEncodings;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearAudioEncodings")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbAudioEncoding, AudioEncodingsProxy>.clear() {
      // Removes every element and returns the field to its empty default; the other two lists are
      // untouched.
      _builder.clearAudioEncodings()
    }
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class SupportedResolutionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     */
     public val supportedResolutions: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>
      /**
       * Uses the same live read-only view as audioEncodings. The SupportedResolutionsProxy
       * argument keeps this list's add, set and clear from being picked for the other two lists.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSupportedResolutionsList()
      )
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     * @param value The supportedResolutions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSupportedResolutions")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.add(value: com.normetra.mobile.network.data.PbCameraResolution) {
      /**
       * Appends one resolution after those already present, keeping any duplicates.
       */
      _builder.addSupportedResolutions(value)
    }
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     * @param value The supportedResolutions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSupportedResolutions")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.plusAssign(value: com.normetra.mobile.network.data.PbCameraResolution) {
      add(value)
    }
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     * @param values The supportedResolutions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSupportedResolutions")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraResolution>) {
      // Appending a two-element Iterable to a three-element list gives five entries: the original
      // three, then the new two in order.
      _builder.addAllSupportedResolutions(values)
    }
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     * @param values The supportedResolutions to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSupportedResolutions")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraResolution>) {
      addAll(values)
    }
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     * @param index The index to set the value at.
     * @param value The supportedResolutions to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSupportedResolutions")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbCameraResolution) {
      // The index is checked against the current size of supportedResolutions alone; for example,
      // with two entries only 0 and 1 are valid.
      _builder.setSupportedResolutions(index, value)
    }
    /**
     * <code>repeated .PbCameraResolution supportedResolutions;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSupportedResolutions")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraResolution, SupportedResolutionsProxy>.clear() {
      // Empties supportedResolutions only.
      _builder.clearSupportedResolutions()
    }
    /**
     * <code>string id;</code>
     */
    public var id: kotlin.String
      /**
       * The builder is read on every access, so this returns the latest value set in this block
       * or, if none was set, the field's default. The JvmName pair keeps the getId and setId names
       * on the JVM.
       */
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        // Kotlin's non-null String type keeps null from reaching the builder through this setter.
        _builder.setId(value)
      }
    /**
     * <code>string id;</code>
     */
    public fun clearId() {
      // There is no hasId check, so a cleared id cannot be told apart from one that was never set.
      _builder.clearId()
    }

    /**
     * <code>bool pir;</code>
     */
    public var pir: kotlin.Boolean
      @JvmName("getPir")
      get() = _builder.getPir()
      @JvmName("setPir")
      set(value) {
        // Setting false leaves the builder in the same state as clearPir, since this boolean has
        // no presence check.
        _builder.setPir(value)
      }
    /**
     * <code>bool pir;</code>
     */
    public fun clearPir() {
      // Resets pir to false.
      _builder.clearPir()
    }

    /**
     * <code>bool videoAnalytics;</code>
     */
    public var videoAnalytics: kotlin.Boolean
      @JvmName("getVideoAnalytics")
      get() = _builder.getVideoAnalytics()
      @JvmName("setVideoAnalytics")
      set(value) {
        // The value goes straight to the builder with no check against related flags such as
        // videoAnalyticsZones.
        _builder.setVideoAnalytics(value)
      }
    /**
     * <code>bool videoAnalytics;</code>
     */
    public fun clearVideoAnalytics() {
      _builder.clearVideoAnalytics()
    }

    /**
     * <code>bool microphone;</code>
     */
    public var microphone: kotlin.Boolean
      @JvmName("getMicrophone")
      get() = _builder.getMicrophone()
      @JvmName("setMicrophone")
      set(value) {
        // Each flag setter calls only its own builder method, so setting microphone never changes
        // speaker or fullDuplexAudio.
        _builder.setMicrophone(value)
      }
    /**
     * <code>bool microphone;</code>
     */
    public fun clearMicrophone() {
      _builder.clearMicrophone()
    }

    /**
     * <code>bool fullDuplexAudio;</code>
     */
    public var fullDuplexAudio: kotlin.Boolean
      @JvmName("getFullDuplexAudio")
      get() = _builder.getFullDuplexAudio()
      @JvmName("setFullDuplexAudio")
      set(value) {
        _builder.setFullDuplexAudio(value)
      }
    /**
     * <code>bool fullDuplexAudio;</code>
     */
    public fun clearFullDuplexAudio() {
      _builder.clearFullDuplexAudio()
    }

    /**
     * <code>bool wired;</code>
     */
    public var wired: kotlin.Boolean
      @JvmName("getWired")
      get() = _builder.getWired()
      @JvmName("setWired")
      set(value) {
        // wired and battery are separate flags, and nothing here stops both being true or both
        // being false.
        _builder.setWired(value)
      }
    /**
     * <code>bool wired;</code>
     */
    public fun clearWired() {
      _builder.clearWired()
    }

    /**
     * <code>bool battery;</code>
     */
    public var battery: kotlin.Boolean
      @JvmName("getBattery")
      get() = _builder.getBattery()
      @JvmName("setBattery")
      set(value) {
        _builder.setBattery(value)
      }
    /**
     * <code>bool battery;</code>
     */
    public fun clearBattery() {
      _builder.clearBattery()
    }

    /**
     * <code>bool networkSpeedTest;</code>
     */
    public var networkSpeedTest: kotlin.Boolean
      @JvmName("getNetworkSpeedTest")
      get() = _builder.getNetworkSpeedTest()
      @JvmName("setNetworkSpeedTest")
      set(value) {
        _builder.setNetworkSpeedTest(value)
      }
    /**
     * <code>bool networkSpeedTest;</code>
     */
    public fun clearNetworkSpeedTest() {
      _builder.clearNetworkSpeedTest()
    }

    /**
     * <code>.PbVideoEncoding videoEncoding;</code>
     */
    public var videoEncoding: com.normetra.mobile.network.data.PbVideoEncoding
      @JvmName("getVideoEncoding")
      get() = _builder.getVideoEncoding()
      @JvmName("setVideoEncoding")
      set(value) {
        // Only named constants should be passed here: the builder throws IllegalArgumentException
        // for UNRECOGNIZED, and numbers the enum does not name must go through
        // setVideoEncodingValue.
        _builder.setVideoEncoding(value)
      }
    /**
     * <code>.PbVideoEncoding videoEncoding;</code>
     */
    @JvmName("setVideoEncodingValue")
    public fun setVideoEncodingValue(value: Int) {
      // Stores the raw number without checking it against the enum. After storing a number the
      // enum does not define, reading videoEncoding yields UNRECOGNIZED, while
      // getVideoEncodingValue still returns that number.
      _builder.setVideoEncodingValue(value)
    }
    /**
     * <code>.PbVideoEncoding videoEncoding;</code>
     */
    @JvmName("getVideoEncodingValue")
    public fun getVideoEncodingValue(): Int {
      // Reads the stored number directly, including numbers the enum does not define.
      return _builder.getVideoEncodingValue()
    }
    /**
     * <code>.PbVideoEncoding videoEncoding;</code>
     */
    public fun clearVideoEncoding() {
      // Resets the field to enum number 0, whatever that constant is named.
      _builder.clearVideoEncoding()
    }

    /**
     * <code>bool colorNightMode;</code>
     */
    public var colorNightMode: kotlin.Boolean
      @JvmName("getColorNightMode")
      get() = _builder.getColorNightMode()
      @JvmName("setColorNightMode")
      set(value) {
        _builder.setColorNightMode(value)
      }
    /**
     * <code>bool colorNightMode;</code>
     */
    public fun clearColorNightMode() {
      _builder.clearColorNightMode()
    }

    /**
     * <code>bool videoAnalyticsZones;</code>
     */
    public var videoAnalyticsZones: kotlin.Boolean
      @JvmName("getVideoAnalyticsZones")
      get() = _builder.getVideoAnalyticsZones()
      @JvmName("setVideoAnalyticsZones")
      set(value) {
        _builder.setVideoAnalyticsZones(value)
      }
    /**
     * <code>bool videoAnalyticsZones;</code>
     */
    public fun clearVideoAnalyticsZones() {
      _builder.clearVideoAnalyticsZones()
    }

    /**
     * <code>bool pairedToBaseStation;</code>
     */
    public var pairedToBaseStation: kotlin.Boolean
      @JvmName("getPairedToBaseStation")
      get() = _builder.getPairedToBaseStation()
      @JvmName("setPairedToBaseStation")
      set(value) {
        _builder.setPairedToBaseStation(value)
      }
    /**
     * <code>bool pairedToBaseStation;</code>
     */
    public fun clearPairedToBaseStation() {
      _builder.clearPairedToBaseStation()
    }

    /**
     * <code>bool siren;</code>
     */
    public var siren: kotlin.Boolean
      @JvmName("getSiren")
      get() = _builder.getSiren()
      @JvmName("setSiren")
      set(value) {
        // siren and sirenManualControlV2 are separate fields, so setting one leaves the other as
        // it was.
        _builder.setSiren(value)
      }
    /**
     * <code>bool siren;</code>
     */
    public fun clearSiren() {
      _builder.clearSiren()
    }

    /**
     * <code>bool videoFlip;</code>
     */
    public var videoFlip: kotlin.Boolean
      @JvmName("getVideoFlip")
      get() = _builder.getVideoFlip()
      @JvmName("setVideoFlip")
      set(value) {
        _builder.setVideoFlip(value)
      }
    /**
     * <code>bool videoFlip;</code>
     */
    public fun clearVideoFlip() {
      _builder.clearVideoFlip()
    }

    /**
     * <code>bool spotlight;</code>
     */
    public var spotlight: kotlin.Boolean
      @JvmName("getSpotlight")
      get() = _builder.getSpotlight()
      @JvmName("setSpotlight")
      set(value) {
        _builder.setSpotlight(value)
      }
    /**
     * <code>bool spotlight;</code>
     */
    public fun clearSpotlight() {
      _builder.clearSpotlight()
    }

    /**
     * <code>bool speaker;</code>
     */
    public var speaker: kotlin.Boolean
      @JvmName("getSpeaker")
      get() = _builder.getSpeaker()
      @JvmName("setSpeaker")
      set(value) {
        _builder.setSpeaker(value)
      }
    /**
     * <code>bool speaker;</code>
     */
    public fun clearSpeaker() {
      _builder.clearSpeaker()
    }

    /**
     * <code>bool privacyShutter;</code>
     */
    public var privacyShutter: kotlin.Boolean
      @JvmName("getPrivacyShutter")
      get() = _builder.getPrivacyShutter()
      @JvmName("setPrivacyShutter")
      set(value) {
        _builder.setPrivacyShutter(value)
      }
    /**
     * <code>bool privacyShutter;</code>
     */
    public fun clearPrivacyShutter() {
      _builder.clearPrivacyShutter()
    }

    /**
     * <code>bool doorbell;</code>
     */
    public var doorbell: kotlin.Boolean
      @JvmName("getDoorbell")
      get() = _builder.getDoorbell()
      @JvmName("setDoorbell")
      set(value) {
        // doorbell and doorbellChimeSupported are separate flags, and setting this one does not
        // touch the other.
        _builder.setDoorbell(value)
      }
    /**
     * <code>bool doorbell;</code>
     */
    public fun clearDoorbell() {
      _builder.clearDoorbell()
    }

    /**
     * <code>string aspectRatio;</code>
     */
    public var aspectRatio: kotlin.String
      @JvmName("getAspectRatio")
      get() = _builder.getAspectRatio()
      @JvmName("setAspectRatio")
      set(value) {
        // The string is stored as given; this setter does no parsing or format check.
        _builder.setAspectRatio(value)
      }
    /**
     * <code>string aspectRatio;</code>
     */
    public fun clearAspectRatio() {
      // Resets aspectRatio to its default. As with id, there is no presence check to tell this
      // apart from never set.
      _builder.clearAspectRatio()
    }

    /**
     * <code>bool canTriggerBSAlarm;</code>
     */
    public var canTriggerBSAlarm: kotlin.Boolean
      @JvmName("getCanTriggerBSAlarm")
      get() = _builder.getCanTriggerBSAlarm()
      @JvmName("setCanTriggerBSAlarm")
      set(value) {
        _builder.setCanTriggerBSAlarm(value)
      }
    /**
     * <code>bool canTriggerBSAlarm;</code>
     */
    public fun clearCanTriggerBSAlarm() {
      _builder.clearCanTriggerBSAlarm()
    }

    /**
     * <code>bool cameraEventsWithSystemState;</code>
     */
    public var cameraEventsWithSystemState: kotlin.Boolean
      @JvmName("getCameraEventsWithSystemState")
      get() = _builder.getCameraEventsWithSystemState()
      @JvmName("setCameraEventsWithSystemState")
      set(value) {
        _builder.setCameraEventsWithSystemState(value)
      }
    /**
     * <code>bool cameraEventsWithSystemState;</code>
     */
    public fun clearCameraEventsWithSystemState() {
      _builder.clearCameraEventsWithSystemState()
    }

    /**
     * <code>bool forceStatusLightsOn;</code>
     */
    public var forceStatusLightsOn: kotlin.Boolean
      @JvmName("getForceStatusLightsOn")
      get() = _builder.getForceStatusLightsOn()
      @JvmName("setForceStatusLightsOn")
      set(value) {
        _builder.setForceStatusLightsOn(value)
      }
    /**
     * <code>bool forceStatusLightsOn;</code>
     */
    public fun clearForceStatusLightsOn() {
      _builder.clearForceStatusLightsOn()
    }

    /**
     * <code>bool monitoredLiveStream;</code>
     */
    public var monitoredLiveStream: kotlin.Boolean
      @JvmName("getMonitoredLiveStream")
      get() = _builder.getMonitoredLiveStream()
      @JvmName("setMonitoredLiveStream")
      set(value) {
        _builder.setMonitoredLiveStream(value)
      }
    /**
     * <code>bool monitoredLiveStream;</code>
     */
    public fun clearMonitoredLiveStream() {
      _builder.clearMonitoredLiveStream()
    }

    /**
     * <code>bool outdoorMonitoring;</code>
     */
    public var outdoorMonitoring: kotlin.Boolean
      @JvmName("getOutdoorMonitoring")
      get() = _builder.getOutdoorMonitoring()
      @JvmName("setOutdoorMonitoring")
      set(value) {
        // Because this field tracks presence, even setting false marks outdoorMonitoring as
        // present.
        _builder.setOutdoorMonitoring(value)
      }
    /**
     * <code>bool outdoorMonitoring;</code>
     */
    public fun clearOutdoorMonitoring() {
      // Clearing resets the value to false and also removes presence, so hasOutdoorMonitoring()
      // returns false afterwards.
      _builder.clearOutdoorMonitoring()
    }
    /**
     * <code>bool outdoorMonitoring;</code>
     * @return Whether the outdoorMonitoring field is set.
     */
    public fun hasOutdoorMonitoring(): kotlin.Boolean {
      // This is the only boolean with a presence check, so it alone can tell an explicit false
      // from a value never set. For example, after `outdoorMonitoring = false` this returns true,
      // while the getter shows false in both cases.
      return _builder.hasOutdoorMonitoring()
    }

    /**
     * <code>bool doorbellChimeSupported;</code>
     */
    public var doorbellChimeSupported: kotlin.Boolean
      @JvmName("getDoorbellChimeSupported")
      get() = _builder.getDoorbellChimeSupported()
      @JvmName("setDoorbellChimeSupported")
      set(value) {
        _builder.setDoorbellChimeSupported(value)
      }
    /**
     * <code>bool doorbellChimeSupported;</code>
     */
    public fun clearDoorbellChimeSupported() {
      _builder.clearDoorbellChimeSupported()
    }

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class GranularObjectDetectionTypesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     */
     public val granularObjectDetectionTypes: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>
      /**
       * This third list field uses the same live read-only view, and
       * GranularObjectDetectionTypesProxy binds the extensions below to this list only.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getGranularObjectDetectionTypesList()
      )
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     * @param value The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.add(value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      /**
       * Appends one detection type, keeping any duplicates.
       */
      _builder.addGranularObjectDetectionTypes(value)
    }
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     * @param value The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignGranularObjectDetectionTypes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.plusAssign(value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      // A single-element `+=` resolves here, while an Iterable goes to addAll.
      add(value)
    }
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     * @param values The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbGranularObjectDetectionType>) {
      // Appends every element in iteration order; empty input changes nothing.
      _builder.addAllGranularObjectDetectionTypes(values)
    }
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     * @param values The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllGranularObjectDetectionTypes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbGranularObjectDetectionType>) {
      addAll(values)
    }
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     * @param index The index to set the value at.
     * @param value The granularObjectDetectionTypes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setGranularObjectDetectionTypes")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      // Replaces an element in place. The index must be below the current size of this list, or
      // IndexOutOfBoundsException is thrown.
      _builder.setGranularObjectDetectionTypes(index, value)
    }
    /**
     * <code>repeated .PbGranularObjectDetectionType granularObjectDetectionTypes;</code>
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.clear() {
      // Empties only granularObjectDetectionTypes.
      _builder.clearGranularObjectDetectionTypes()
    }

    /**
     * <code>bool sirenManualControlV2;</code>
     */
    public var sirenManualControlV2: kotlin.Boolean
      @JvmName("getSirenManualControlV2")
      get() = _builder.getSirenManualControlV2()
      @JvmName("setSirenManualControlV2")
      set(value) {
        // This flag is independent of siren, and setting it leaves siren unchanged.
        _builder.setSirenManualControlV2(value)
      }
    /**
     * <code>bool sirenManualControlV2;</code>
     */
    public fun clearSirenManualControlV2() {
      // Resets sirenManualControlV2 to false.
      _builder.clearSirenManualControlV2()
    }
  }
}
