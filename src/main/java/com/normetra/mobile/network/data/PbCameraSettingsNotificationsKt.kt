/*
 * Wraps a PbCameraSettingsNotifications builder in a Kotlin DSL with one field, motion, which
 * holds a PbCameraSettingsMotionEnable message. Reads, writes, clear and has all delegate to the
 * builder, and _build produces the message.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsNotificationsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsNotifications.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PbCameraSettingsNotifications.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PbCameraSettingsNotifications = _builder.build()

    public var motion: PbCameraSettingsMotionEnable
      @JvmName("getMotion")
      get() = _builder.getMotion()
      @JvmName("setMotion")
      set(value) {
        // Assigning replaces the whole nested message. To change one flag and keep the others,
        // write motion = motion.copy { isAway = true }.
        _builder.setMotion(value)
      }
    public fun clearMotion() {
      _builder.clearMotion()
    }
    /**
     * @return Whether the motion field is set.
     */
    public fun hasMotion(): kotlin.Boolean {
      return _builder.hasMotion()
    }
    public val PbCameraSettingsNotificationsKt.Dsl.motionOrNull: PbCameraSettingsMotionEnable?
      get() = _builder.motionOrNull
  }
}
