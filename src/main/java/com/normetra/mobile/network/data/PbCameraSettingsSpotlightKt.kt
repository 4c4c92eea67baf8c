/*
 * Wraps a PbCameraSettingsSpotlight builder in a Kotlin DSL with a boolean, enableColorNightMode,
 * and a PbSettingsValue enum, level. The DSL exposes presence through a has method only for level;
 * for the boolean, a cleared value reads as false.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsSpotlightKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsSpotlight.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PbCameraSettingsSpotlight.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PbCameraSettingsSpotlight = _builder.build()

    public var enableColorNightMode: kotlin.Boolean
      @JvmName("getEnableColorNightMode")
      get() = _builder.getEnableColorNightMode()
      @JvmName("setEnableColorNightMode")
      set(value) {
        _builder.setEnableColorNightMode(value)
      }
    public fun clearEnableColorNightMode() {
      _builder.clearEnableColorNightMode()
    }

    /**
     * getLevel maps the stored number to a PbSettingsValue constant, while getLevelValue and
     * setLevelValue work on the raw wire number.
     */
    public var level: PbSettingsValue
      @JvmName("getLevel")
      get() = _builder.getLevel()
      @JvmName("setLevel")
      set(value) {
        _builder.setLevel(value)
      }
    /**
     * @return The enum numeric value on the wire for level.
     */
    @kotlin.jvm.JvmName("getLevelValue")
    public fun getLevelValue(): kotlin.Int {
      return _builder.getLevelValue()
    }
    /**
     * @param value The enum numeric value on the wire for level.
     */
    @kotlin.jvm.JvmName("setLevelValue")
    public fun setLevelValue(value: kotlin.Int) {
      _builder.setLevelValue(value)
    }
    /**
     * Resets level to its default and drops presence, so hasLevel then returns false.
     */
    public fun clearLevel() {
      _builder.clearLevel()
    }
    /**
     * @return Whether the level field is set.
     */
    public fun hasLevel(): kotlin.Boolean {
      return _builder.hasLevel()
    }
  }
}
