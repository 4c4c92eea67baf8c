/*
 * Wraps a PbCameraSettingsMotionEnable builder in a Kotlin DSL whose three boolean properties,
 * isOff, isHome and isAway, read and write straight through to the builder. Each flag also has a
 * clear and a has method, so a caller can tell an explicit false from a flag that was never set.
 * Instances come only from _create and finish with _build.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsMotionEnableKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsMotionEnable.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PbCameraSettingsMotionEnable.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PbCameraSettingsMotionEnable = _builder.build()

    public var isOff: kotlin.Boolean
      @JvmName("getIsOff")
      get() = _builder.getIsOff()
      @JvmName("setIsOff")
      set(value) {
        _builder.setIsOff(value)
      }
    /**
     * Clearing resets the flag to false and drops its presence, so hasIsOff returns false
     * afterwards.
     */
    public fun clearIsOff() {
      _builder.clearIsOff()
    }
    /**
     * @return Whether the isOff field is set.
     */
    public fun hasIsOff(): kotlin.Boolean {
      return _builder.hasIsOff()
    }

    public var isHome: kotlin.Boolean
      @JvmName("getIsHome")
      get() = _builder.getIsHome()
      @JvmName("setIsHome")
      set(value) {
        _builder.setIsHome(value)
      }
    public fun clearIsHome() {
      _builder.clearIsHome()
    }
    /**
     * @return Whether the isHome field is set.
     */
    public fun hasIsHome(): kotlin.Boolean {
      return _builder.hasIsHome()
    }

    public var isAway: kotlin.Boolean
      @JvmName("getIsAway")
      get() = _builder.getIsAway()
      @JvmName("setIsAway")
      set(value) {
        _builder.setIsAway(value)
      }
    public fun clearIsAway() {
      _builder.clearIsAway()
    }
    /**
     * @return Whether the isAway field is set.
     */
    public fun hasIsAway(): kotlin.Boolean {
      return _builder.hasIsAway()
    }
  }
}
