/*
 * Wraps a PbCameraSettingsVideoFlip.Builder so callers can set its three Boolean fields by
 * assignment inside a builder block. Each property reads and writes straight through to the
 * wrapped builder, and a message is produced only when _build runs, so every change made before
 * that call ends up in the result.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsVideoFlipKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraSettingsVideoFlip.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraSettingsVideoFlip = _builder.build()

    public var enable: kotlin.Boolean
      @JvmName("getEnable")
      get() = _builder.getEnable()
      @JvmName("setEnable")
      set(value) {
        _builder.setEnable(value)
      }
    public fun clearEnable() {
      _builder.clearEnable()
    }

    public var verticalFlip: kotlin.Boolean
      @JvmName("getVerticalFlip")
      get() = _builder.getVerticalFlip()
      @JvmName("setVerticalFlip")
      set(value) {
        _builder.setVerticalFlip(value)
      }
    public fun clearVerticalFlip() {
      _builder.clearVerticalFlip()
    }

    public var horizontalFlip: kotlin.Boolean
      @JvmName("getHorizontalFlip")
      get() = _builder.getHorizontalFlip()
      @JvmName("setHorizontalFlip")
      set(value) {
        _builder.setHorizontalFlip(value)
      }
    public fun clearHorizontalFlip() {
      _builder.clearHorizontalFlip()
    }
  }
}
