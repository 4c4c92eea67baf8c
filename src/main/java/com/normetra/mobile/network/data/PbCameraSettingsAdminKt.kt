/*
 * Builds and edits PbCameraSettingsAdmin messages with a Kotlin block syntax. A Dsl wraps one
 * mutable builder. Each property getter and setter reads or writes the matching builder field, and
 * each clear/has pair resets or tests whether that field is set. pbCameraSettingsAdmin starts from
 * a new empty builder, while copy starts from toBuilder() of an existing message. Both run the
 * caller's block against the Dsl and then call _build once, so the builder is the only state and
 * every change made inside the block ends up in the returned message.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsAdminKt {
  /**
   * Has no state except the builder it wraps. The private constructor means a Dsl can only be made
   * through _create, around a builder the caller supplies, as the two top-level functions below
   * do.
   */
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsAdmin.Builder
  ) {
    public companion object {
      /**
       * Used by the inline top-level functions, and JvmSynthetic hides it from Java callers. It
       * stores the given builder reference as is, so every edit through the Dsl is made directly
       * in that builder.
       */
      @JvmSynthetic
      public fun _create(builder: PbCameraSettingsAdmin.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called after the block has run and returns a message built from whatever the builder holds
     * at that moment. Protobuf messages are immutable, so later changes to the builder do not
     * reach a message already built.
     */
    @JvmSynthetic
    public fun _build(): PbCameraSettingsAdmin = _builder.build()

    /**
     * Reads and writes go straight to the builder with no validation or reformatting, so a value
     * is stored exactly as given. The Kotlin type is non-null, so Kotlin callers cannot pass null.
     * The JvmName annotations fix the JVM accessor names to getMacAddress and setMacAddress.
     */
    public var macAddress: kotlin.String
      @JvmName("getMacAddress")
      get() = _builder.getMacAddress()
      @JvmName("setMacAddress")
      set(value) {
        _builder.setMacAddress(value)
      }
    /**
     * Clearing resets the field so hasMacAddress reports false. Setting any value, even the type's
     * default, makes it report true, so has is the way to tell an absent field from one set
     * explicitly.
     */
    public fun clearMacAddress() {
      _builder.clearMacAddress()
    }
    /**
     * @return Whether the macAddress field is set.
     */
    public fun hasMacAddress(): kotlin.Boolean {
      return _builder.hasMacAddress()
    }

    /**
     * Stored as a plain Int with no masking or range check. For example, 5 is stored as 5 and read
     * back as 5, and any meaning of individual bits is left to whoever reads the message.
     */
    public var odEventObjectMask: kotlin.Int
      @JvmName("getOdEventObjectMask")
      get() = _builder.getOdEventObjectMask()
      @JvmName("setOdEventObjectMask")
      set(value) {
        _builder.setOdEventObjectMask(value)
      }
    public fun clearOdEventObjectMask() {
      _builder.clearOdEventObjectMask()
    }
    /**
     * @return Whether the odEventObjectMask field is set.
     */
    public fun hasOdEventObjectMask(): kotlin.Boolean {
      return _builder.hasOdEventObjectMask()
    }

    /**
     * logQDepth, logLevel and logEnabled are independent fields with nothing linking them. Setting
     * logLevel while logEnabled is false, or clearing one of them, leaves the others untouched.
     */
    public var logQDepth: kotlin.Int
      @JvmName("getLogQDepth")
      get() = _builder.getLogQDepth()
      @JvmName("setLogQDepth")
      set(value) {
        _builder.setLogQDepth(value)
      }
    public fun clearLogQDepth() {
      _builder.clearLogQDepth()
    }
    /**
     * @return Whether the logQDepth field is set.
     */
    public fun hasLogQDepth(): kotlin.Boolean {
      return _builder.hasLogQDepth()
    }

    public var logLevel: kotlin.Int
      @JvmName("getLogLevel")
      get() = _builder.getLogLevel()
      @JvmName("setLogLevel")
      set(value) {
        _builder.setLogLevel(value)
      }
    public fun clearLogLevel() {
      _builder.clearLogLevel()
    }
    /**
     * @return Whether the logLevel field is set.
     */
    public fun hasLogLevel(): kotlin.Boolean {
      return _builder.hasLogLevel()
    }

    public var logEnabled: kotlin.Boolean
      @JvmName("getLogEnabled")
      get() = _builder.getLogEnabled()
      @JvmName("setLogEnabled")
      set(value) {
        _builder.setLogEnabled(value)
      }
    public fun clearLogEnabled() {
      _builder.clearLogEnabled()
    }
    /**
     * @return Whether the logEnabled field is set.
     */
    public fun hasLogEnabled(): kotlin.Boolean {
      return _builder.hasLogEnabled()
    }

    /**
     * No range check is made here, so a negative or very large Int goes to the builder unchanged.
     */
    public var pirFilterCoefficient: kotlin.Int
      @JvmName("getPirFilterCoefficient")
      get() = _builder.getPirFilterCoefficient()
      @JvmName("setPirFilterCoefficient")
      set(value) {
        _builder.setPirFilterCoefficient(value)
      }
    public fun clearPirFilterCoefficient() {
      _builder.clearPirFilterCoefficient()
    }
    /**
     * @return Whether the pirFilterCoefficient field is set.
     */
    public fun hasPirFilterCoefficient(): kotlin.Boolean {
      return _builder.hasPirFilterCoefficient()
    }

    /**
     * pirHysteresisLow and pirHysteresisHigh are separate Double fields, and the Dsl does not
     * compare them. A block that sets low to 0.8 and high to 0.2 still builds, so any ordering
     * between the two must be kept by the caller.
     */
    public var pirHysteresisLow: kotlin.Double
      @JvmName("getPirHysteresisLow")
      get() = _builder.getPirHysteresisLow()
      @JvmName("setPirHysteresisLow")
      set(value) {
        _builder.setPirHysteresisLow(value)
      }
    public fun clearPirHysteresisLow() {
      _builder.clearPirHysteresisLow()
    }
    /**
     * @return Whether the pirHysteresisLow field is set.
     */
    public fun hasPirHysteresisLow(): kotlin.Boolean {
      return _builder.hasPirHysteresisLow()
    }

    public var pirHysteresisHigh: kotlin.Double
      @JvmName("getPirHysteresisHigh")
      get() = _builder.getPirHysteresisHigh()
      @JvmName("setPirHysteresisHigh")
      set(value) {
        _builder.setPirHysteresisHigh(value)
      }
    public fun clearPirHysteresisHigh() {
      _builder.clearPirHysteresisHigh()
    }
    /**
     * @return Whether the pirHysteresisHigh field is set.
     */
    public fun hasPirHysteresisHigh(): kotlin.Boolean {
      return _builder.hasPirHysteresisHigh()
    }

    /**
     * Declared as Long, so a value beyond Int range such as 3_000_000_000 fits without overflow.
     * This code does not fix a unit for it.
     */
    public var lastLogin: kotlin.Long
      @JvmName("getLastLogin")
      get() = _builder.getLastLogin()
      @JvmName("setLastLogin")
      set(value) {
        _builder.setLastLogin(value)
      }
    public fun clearLastLogin() {
      _builder.clearLastLogin()
    }
    /**
     * @return Whether the lastLogin field is set.
     */
    public fun hasLastLogin(): kotlin.Boolean {
      return _builder.hasLastLogin()
    }

    /**
     * camAgentVersion, netConfigVersion and firmwareVersion are free-form Strings. No parsing or
     * ordering happens here, so "2.10" and "2.9" are stored exactly as written and never compared.
     */
    public var camAgentVersion: kotlin.String
      @JvmName("getCamAgentVersion")
      get() = _builder.getCamAgentVersion()
      @JvmName("setCamAgentVersion")
      set(value) {
        _builder.setCamAgentVersion(value)
      }
    public fun clearCamAgentVersion() {
      _builder.clearCamAgentVersion()
    }
    /**
     * @return Whether the camAgentVersion field is set.
     */
    public fun hasCamAgentVersion(): kotlin.Boolean {
      return _builder.hasCamAgentVersion()
    }

    public var netConfigVersion: kotlin.String
      @JvmName("getNetConfigVersion")
      get() = _builder.getNetConfigVersion()
      @JvmName("setNetConfigVersion")
      set(value) {
        _builder.setNetConfigVersion(value)
      }
    public fun clearNetConfigVersion() {
      _builder.clearNetConfigVersion()
    }
    /**
     * @return Whether the netConfigVersion field is set.
     */
    public fun hasNetConfigVersion(): kotlin.Boolean {
      return _builder.hasNetConfigVersion()
    }

    public var firmwareVersion: kotlin.String
      @JvmName("getFirmwareVersion")
      get() = _builder.getFirmwareVersion()
      @JvmName("setFirmwareVersion")
      set(value) {
        _builder.setFirmwareVersion(value)
      }
    public fun clearFirmwareVersion() {
      _builder.clearFirmwareVersion()
    }
    /**
     * @return Whether the firmwareVersion field is set.
     */
    public fun hasFirmwareVersion(): kotlin.Boolean {
      return _builder.hasFirmwareVersion()
    }

    /**
     * fps, idr, gopLength and kframe are separate Ints with no cross-check. For example, gopLength
     * 60 with fps 30 is stored as those two numbers, and nothing here derives one from the other.
     */
    public var fps: kotlin.Int
      @JvmName("getFps")
      get() = _builder.getFps()
      @JvmName("setFps")
      set(value) {
        _builder.setFps(value)
      }
    public fun clearFps() {
      _builder.clearFps()
    }
    /**
     * @return Whether the fps field is set.
     */
    public fun hasFps(): kotlin.Boolean {
      return _builder.hasFps()
    }

    public var idr: kotlin.Int
      @JvmName("getIdr")
      get() = _builder.getIdr()
      @JvmName("setIdr")
      set(value) {
        _builder.setIdr(value)
      }
    public fun clearIdr() {
      _builder.clearIdr()
    }
    /**
     * @return Whether the idr field is set.
     */
    public fun hasIdr(): kotlin.Boolean {
      return _builder.hasIdr()
    }

    public var gopLength: kotlin.Int
      @JvmName("getGopLength")
      get() = _builder.getGopLength()
      @JvmName("setGopLength")
      set(value) {
        _builder.setGopLength(value)
      }
    public fun clearGopLength() {
      _builder.clearGopLength()
    }
    /**
     * @return Whether the gopLength field is set.
     */
    public fun hasGopLength(): kotlin.Boolean {
      return _builder.hasGopLength()
    }

    public var kframe: kotlin.Int
      @JvmName("getKframe")
      get() = _builder.getKframe()
      @JvmName("setKframe")
      set(value) {
        _builder.setKframe(value)
      }
    public fun clearKframe() {
      _builder.clearKframe()
    }
    /**
     * @return Whether the kframe field is set.
     */
    public fun hasKframe(): kotlin.Boolean {
      return _builder.hasKframe()
    }

    /**
     * The Int is passed through unchanged, with no unit conversion.
     */
    public var longPress: kotlin.Int
      @JvmName("getLongPress")
      get() = _builder.getLongPress()
      @JvmName("setLongPress")
      set(value) {
        _builder.setLongPress(value)
      }
    public fun clearLongPress() {
      _builder.clearLongPress()
    }
    /**
     * @return Whether the longPress field is set.
     */
    public fun hasLongPress(): kotlin.Boolean {
      return _builder.hasLongPress()
    }

    /**
     * Being an Int, the largest storable value is Int.MAX_VALUE (2147483647), so larger rates
     * cannot be set through this property.
     */
    public var bitRate: kotlin.Int
      @JvmName("getBitRate")
      get() = _builder.getBitRate()
      @JvmName("setBitRate")
      set(value) {
        _builder.setBitRate(value)
      }
    public fun clearBitRate() {
      _builder.clearBitRate()
    }
    /**
     * @return Whether the bitRate field is set.
     */
    public fun hasBitRate(): kotlin.Boolean {
      return _builder.hasBitRate()
    }

    /**
     * audioDirection through audioChannelNum are plain Ints. The Dsl keeps no relationship among
     * direction, threshold, sensitivity, sample format, chunk size, sample rate and channel count,
     * so any combination is accepted.
     */
    public var audioDirection: kotlin.Int
      @JvmName("getAudioDirection")
      get() = _builder.getAudioDirection()
      @JvmName("setAudioDirection")
      set(value) {
        _builder.setAudioDirection(value)
      }
    public fun clearAudioDirection() {
      _builder.clearAudioDirection()
    }
    /**
     * @return Whether the audioDirection field is set.
     */
    public fun hasAudioDirection(): kotlin.Boolean {
      return _builder.hasAudioDirection()
    }

    public var audioThreshold: kotlin.Int
      @JvmName("getAudioThreshold")
      get() = _builder.getAudioThreshold()
      @JvmName("setAudioThreshold")
      set(value) {
        _builder.setAudioThreshold(value)
      }
    public fun clearAudioThreshold() {
      _builder.clearAudioThreshold()
    }
    /**
     * @return Whether the audioThreshold field is set.
     */
    public fun hasAudioThreshold(): kotlin.Boolean {
      return _builder.hasAudioThreshold()
    }

    public var audioSensitivity: kotlin.Int
      @JvmName("getAudioSensitivity")
      get() = _builder.getAudioSensitivity()
      @JvmName("setAudioSensitivity")
      set(value) {
        _builder.setAudioSensitivity(value)
      }
    public fun clearAudioSensitivity() {
      _builder.clearAudioSensitivity()
    }
    /**
     * @return Whether the audioSensitivity field is set.
     */
    public fun hasAudioSensitivity(): kotlin.Boolean {
      return _builder.hasAudioSensitivity()
    }

    public var audioSampleFormat: kotlin.Int
      @JvmName("getAudioSampleFormat")
      get() = _builder.getAudioSampleFormat()
      @JvmName("setAudioSampleFormat")
      set(value) {
        _builder.setAudioSampleFormat(value)
      }
    public fun clearAudioSampleFormat() {
      _builder.clearAudioSampleFormat()
    }
    /**
     * @return Whether the audioSampleFormat field is set.
     */
    public fun hasAudioSampleFormat(): kotlin.Boolean {
      return _builder.hasAudioSampleFormat()
    }

    /**
     * Nothing computes this from the other audio fields. For example, setting audioSampleRate
     * 16000 and audioChannelNum 1 leaves audioChunkBytes unset until the caller supplies a number.
     */
    public var audioChunkBytes: kotlin.Int
      @JvmName("getAudioChunkBytes")
      get() = _builder.getAudioChunkBytes()
      @JvmName("setAudioChunkBytes")
      set(value) {
        _builder.setAudioChunkBytes(value)
      }
    public fun clearAudioChunkBytes() {
      _builder.clearAudioChunkBytes()
    }
    /**
     * @return Whether the audioChunkBytes field is set.
     */
    public fun hasAudioChunkBytes(): kotlin.Boolean {
      return _builder.hasAudioChunkBytes()
    }

    public var audioSampleRate: kotlin.Int
      @JvmName("getAudioSampleRate")
      get() = _builder.getAudioSampleRate()
      @JvmName("setAudioSampleRate")
      set(value) {
        _builder.setAudioSampleRate(value)
      }
    public fun clearAudioSampleRate() {
      _builder.clearAudioSampleRate()
    }
    /**
     * @return Whether the audioSampleRate field is set.
     */
    public fun hasAudioSampleRate(): kotlin.Boolean {
      return _builder.hasAudioSampleRate()
    }

    public var audioChannelNum: kotlin.Int
      @JvmName("getAudioChannelNum")
      get() = _builder.getAudioChannelNum()
      @JvmName("setAudioChannelNum")
      set(value) {
        _builder.setAudioChannelNum(value)
      }
    public fun clearAudioChannelNum() {
      _builder.clearAudioChannelNum()
    }
    /**
     * @return Whether the audioChannelNum field is set.
     */
    public fun hasAudioChannelNum(): kotlin.Boolean {
      return _builder.hasAudioChannelNum()
    }

    /**
     * Independent of the audio threshold and sensitivity fields. Setting it to false does not
     * clear them, and clearAudioDetectionEnabled resets only this flag.
     */
    public var audioDetectionEnabled: kotlin.Boolean
      @JvmName("getAudioDetectionEnabled")
      get() = _builder.getAudioDetectionEnabled()
      @JvmName("setAudioDetectionEnabled")
      set(value) {
        _builder.setAudioDetectionEnabled(value)
      }
    public fun clearAudioDetectionEnabled() {
      _builder.clearAudioDetectionEnabled()
    }
    /**
     * @return Whether the audioDetectionEnabled field is set.
     */
    public fun hasAudioDetectionEnabled(): kotlin.Boolean {
      return _builder.hasAudioDetectionEnabled()
    }

    /**
     * The One/Zero pairs for level-change delay and motion threshold are four independent Ints.
     * Setting or clearing one member of a pair never changes the other.
     */
    public var levelChangeDelayOne: kotlin.Int
      @JvmName("getLevelChangeDelayOne")
      get() = _builder.getLevelChangeDelayOne()
      @JvmName("setLevelChangeDelayOne")
      set(value) {
        _builder.setLevelChangeDelayOne(value)
      }
    public fun clearLevelChangeDelayOne() {
      _builder.clearLevelChangeDelayOne()
    }
    /**
     * @return Whether the levelChangeDelayOne field is set.
     */
    public fun hasLevelChangeDelayOne(): kotlin.Boolean {
      return _builder.hasLevelChangeDelayOne()
    }

    public var levelChangeDelayZero: kotlin.Int
      @JvmName("getLevelChangeDelayZero")
      get() = _builder.getLevelChangeDelayZero()
      @JvmName("setLevelChangeDelayZero")
      set(value) {
        _builder.setLevelChangeDelayZero(value)
      }
    public fun clearLevelChangeDelayZero() {
      _builder.clearLevelChangeDelayZero()
    }
    /**
     * @return Whether the levelChangeDelayZero field is set.
     */
    public fun hasLevelChangeDelayZero(): kotlin.Boolean {
      return _builder.hasLevelChangeDelayZero()
    }

    public var motionThresholdOne: kotlin.Int
      @JvmName("getMotionThresholdOne")
      get() = _builder.getMotionThresholdOne()
      @JvmName("setMotionThresholdOne")
      set(value) {
        _builder.setMotionThresholdOne(value)
      }
    public fun clearMotionThresholdOne() {
      _builder.clearMotionThresholdOne()
    }
    /**
     * @return Whether the motionThresholdOne field is set.
     */
    public fun hasMotionThresholdOne(): kotlin.Boolean {
      return _builder.hasMotionThresholdOne()
    }

    public var motionThresholdZero: kotlin.Int
      @JvmName("getMotionThresholdZero")
      get() = _builder.getMotionThresholdZero()
      @JvmName("setMotionThresholdZero")
      set(value) {
        _builder.setMotionThresholdZero(value)
      }
    public fun clearMotionThresholdZero() {
      _builder.clearMotionThresholdZero()
    }
    /**
     * @return Whether the motionThresholdZero field is set.
     */
    public fun hasMotionThresholdZero(): kotlin.Boolean {
      return _builder.hasMotionThresholdZero()
    }

    /**
     * This flag does not clear or gate the motion thresholds above; they stay in the message
     * whatever its value.
     */
    public var motionDetectionEnabled: kotlin.Boolean
      @JvmName("getMotionDetectionEnabled")
      get() = _builder.getMotionDetectionEnabled()
      @JvmName("setMotionDetectionEnabled")
      set(value) {
        _builder.setMotionDetectionEnabled(value)
      }
    public fun clearMotionDetectionEnabled() {
      _builder.clearMotionDetectionEnabled()
    }
    /**
     * @return Whether the motionDetectionEnabled field is set.
     */
    public fun hasMotionDetectionEnabled(): kotlin.Boolean {
      return _builder.hasMotionDetectionEnabled()
    }

    /**
     * lux is a String rather than a number, so it is stored verbatim with no numeric parsing or
     * validation.
     */
    public var lux: kotlin.String
      @JvmName("getLux")
      get() = _builder.getLux()
      @JvmName("setLux")
      set(value) {
        _builder.setLux(value)
      }
    public fun clearLux() {
      _builder.clearLux()
    }
    /**
     * @return Whether the lux field is set.
     */
    public fun hasLux(): kotlin.Boolean {
      return _builder.hasLux()
    }

    /**
     * statusLEDState and pirSens are plain Ints, and no allowed set of values is enforced here.
     */
    public var statusLEDState: kotlin.Int
      @JvmName("getStatusLEDState")
      get() = _builder.getStatusLEDState()
      @JvmName("setStatusLEDState")
      set(value) {
        _builder.setStatusLEDState(value)
      }
    public fun clearStatusLEDState() {
      _builder.clearStatusLEDState()
    }
    /**
     * @return Whether the statusLEDState field is set.
     */
    public fun hasStatusLEDState(): kotlin.Boolean {
      return _builder.hasStatusLEDState()
    }

    public var pirSens: kotlin.Int
      @JvmName("getPirSens")
      get() = _builder.getPirSens()
      @JvmName("setPirSens")
      set(value) {
        _builder.setPirSens(value)
      }
    public fun clearPirSens() {
      _builder.clearPirSens()
    }
    /**
     * @return Whether the pirSens field is set.
     */
    public fun hasPirSens(): kotlin.Boolean {
      return _builder.hasPirSens()
    }

    /**
     * The Kotlin property is named irled, but the JvmName annotations and builder calls use the
     * IRLED spelling. Java therefore sees getIRLED and setIRLED, and the clear and has functions
     * also keep IRLED.
     */
    public var irled: kotlin.Int
      @JvmName("getIRLED")
      get() = _builder.getIRLED()
      @JvmName("setIRLED")
      set(value) {
        _builder.setIRLED(value)
      }
    public fun clearIRLED() {
      _builder.clearIRLED()
    }
    /**
     * @return Whether the irled field is set.
     */
    public fun hasIRLED(): kotlin.Boolean {
      return _builder.hasIRLED()
    }

    /**
     * Both percentage fields are Ints with no 0..100 check, so for example 150 is stored as 150.
     */
    public var odObjectMinHeightPercent: kotlin.Int
      @JvmName("getOdObjectMinHeightPercent")
      get() = _builder.getOdObjectMinHeightPercent()
      @JvmName("setOdObjectMinHeightPercent")
      set(value) {
        _builder.setOdObjectMinHeightPercent(value)
      }
    public fun clearOdObjectMinHeightPercent() {
      _builder.clearOdObjectMinHeightPercent()
    }
    /**
     * @return Whether the odObjectMinHeightPercent field is set.
     */
    public fun hasOdObjectMinHeightPercent(): kotlin.Boolean {
      return _builder.hasOdObjectMinHeightPercent()
    }

    public var odObjectMinWidthPercent: kotlin.Int
      @JvmName("getOdObjectMinWidthPercent")
      get() = _builder.getOdObjectMinWidthPercent()
      @JvmName("setOdObjectMinWidthPercent")
      set(value) {
        _builder.setOdObjectMinWidthPercent(value)
      }
    public fun clearOdObjectMinWidthPercent() {
      _builder.clearOdObjectMinWidthPercent()
    }
    /**
     * @return Whether the odObjectMinWidthPercent field is set.
     */
    public fun hasOdObjectMinWidthPercent(): kotlin.Boolean {
      return _builder.hasOdObjectMinWidthPercent()
    }

    /**
     * A Float with no range check, so a value such as 1.5f or -0.1f is stored unchanged.
     */
    public var odClassificationConfidenceThreshold: kotlin.Float
      @JvmName("getOdClassificationConfidenceThreshold")
      get() = _builder.getOdClassificationConfidenceThreshold()
      @JvmName("setOdClassificationConfidenceThreshold")
      set(value) {
        _builder.setOdClassificationConfidenceThreshold(value)
      }
    public fun clearOdClassificationConfidenceThreshold() {
      _builder.clearOdClassificationConfidenceThreshold()
    }
    /**
     * @return Whether the odClassificationConfidenceThreshold field is set.
     */
    public fun hasOdClassificationConfidenceThreshold(): kotlin.Boolean {
      return _builder.hasOdClassificationConfidenceThreshold()
    }

    /**
     * Independent of the other od fields, so clearing it leaves the size-percent and confidence
     * settings as they were.
     */
    public var odEnableVideoAnalyticsWhileStreaming: kotlin.Boolean
      @JvmName("getOdEnableVideoAnalyticsWhileStreaming")
      get() = _builder.getOdEnableVideoAnalyticsWhileStreaming()
      @JvmName("setOdEnableVideoAnalyticsWhileStreaming")
      set(value) {
        _builder.setOdEnableVideoAnalyticsWhileStreaming(value)
      }
    public fun clearOdEnableVideoAnalyticsWhileStreaming() {
      _builder.clearOdEnableVideoAnalyticsWhileStreaming()
    }
    /**
     * @return Whether the odEnableVideoAnalyticsWhileStreaming field is set.
     */
    public fun hasOdEnableVideoAnalyticsWhileStreaming(): kotlin.Boolean {
      return _builder.hasOdEnableVideoAnalyticsWhileStreaming()
    }

    /**
     * Each read wraps the list returned by getRssiList in a new DslList. Changes do not go through
     * that list object. Instead, the extension functions below take it as receiver and call the
     * builder, so rssi.add(x) or rssi += x changes the builder. The RssiProxy type argument limits
     * these extensions to this field.
     */
    public val rssi: com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>
      @kotlin.jvm.JvmSynthetic
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getRssiList()
      )
    /**
     * @param value The rssi to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addRssi")
    public fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.add(value: PbRssi) {
      // Appends one element at the end. For example, on a list of 2 entries the new one lands at
      // index 2.
      _builder.addRssi(value)
    }
    /**
     * @param value The rssi to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignRssi")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.plusAssign(value: PbRssi) {
      // The inline operator lets rssi += value compile to a direct add call. The suppression
      // silences the warning that inlining a function without lambda parameters gains little.
      add(value)
    }
    /**
     * @param values The rssi to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllRssi")
    public fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.addAll(values: kotlin.collections.Iterable<PbRssi>) {
      // Appends each element of values after the existing ones, in iteration order. An empty
      // Iterable leaves the list as it was.
      _builder.addAllRssi(values)
    }
    /**
     * @param values The rssi to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllRssi")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.plusAssign(values: kotlin.collections.Iterable<PbRssi>) {
      // This overload is picked when the right side of += is an Iterable rather than a single
      // PbRssi, so rssi += listOf(a, b) appends both.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The rssi to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setRssi")
    public operator fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.set(index: kotlin.Int, value: PbRssi) {
      // Replaces the element at index in place and never grows the list, so index must lie in 0
      // until the current size. On a 3-entry list, rssi[2] = x replaces the last entry, while
      // rssi[3] = x is out of range.
      _builder.setRssi(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearRssi")
    public fun com.google.protobuf.kotlin.DslList<PbRssi, RssiProxy>.clear() {
      // Removes every rssi entry from the builder, leaving size 0. Unlike the scalar fields there
      // is no has function, so an empty list is the only sign of absence.
      _builder.clearRssi()
    }

    /**
     * An ordinary Boolean field despite coming after the rssi members, with the same get, set,
     * clear and has behaviour as the flags above.
     */
    public var outdoorMonitoringEnabled: kotlin.Boolean
      @JvmName("getOutdoorMonitoringEnabled")
      get() = _builder.getOutdoorMonitoringEnabled()
      @JvmName("setOutdoorMonitoringEnabled")
      set(value) {
        _builder.setOutdoorMonitoringEnabled(value)
      }
    public fun clearOutdoorMonitoringEnabled() {
      _builder.clearOutdoorMonitoringEnabled()
    }
    /**
     * @return Whether the outdoorMonitoringEnabled field is set.
     */
    public fun hasOutdoorMonitoringEnabled(): kotlin.Boolean {
      return _builder.hasOutdoorMonitoringEnabled()
    }
    /**
     * Never instantiated, since its constructor is private and nothing here creates one. It serves
     * only as the second type argument of DslList, so the rssi extension functions apply to this
     * list and not to DslLists with other proxy types.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class RssiProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
/**
 * Starts from PbCameraSettingsAdmin.newBuilder(), so every field the block does not touch stays
 * unset. For example, pbCameraSettingsAdmin { fps = 30 } builds a message in which only fps is
 * set.
 */
@kotlin.jvm.JvmName("_initializepbCameraSettingsAdmin")
public inline fun pbCameraSettingsAdmin(block: com.normetra.mobile.network.data.PbCameraSettingsAdminKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsAdmin =
  com.normetra.mobile.network.data.PbCameraSettingsAdminKt.Dsl._create(com.normetra.mobile.network.data.PbCameraSettingsAdmin.newBuilder()).apply { block() }._build()
/**
 * Starts from this.toBuilder(), so existing fields and rssi entries carry over and the block
 * overrides only what it touches. For example, copying a message with fps 15 and bitRate 500000
 * using { fps = 30 } gives fps 30 and bitRate 500000. A new message is built and the receiver is
 * left as it was.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.normetra.mobile.network.data.PbCameraSettingsAdmin.copy(block: com.normetra.mobile.network.data.PbCameraSettingsAdminKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.network.data.PbCameraSettingsAdmin =
  com.normetra.mobile.network.data.PbCameraSettingsAdminKt.Dsl._create(this.toBuilder()).apply { block() }._build()
