/*
 * Wraps a PbCameraSetupError.Builder so an id string and a PbDeviceInitializationError code can be
 * set by assignment in a builder block. Each accessor passes straight through to the builder until
 * _build produces the message.
 */
package com.normetra.mobile.network.data

public object PbCameraSetupErrorKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraSetupError.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraSetupError.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraSetupError = _builder.build()

    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    public fun clearId() {
      _builder.clearId()
    }

    public var code: com.normetra.mobile.network.data.PbDeviceInitializationError
      @JvmName("getCode")
      get() = _builder.getCode()
      @JvmName("setCode")
      set(value) {
        _builder.setCode(value)
      }
    /**
     * setCodeValue stores the raw enum number, so a number with no matching constant can still be
     * written. Reading code then yields UNRECOGNIZED, while getCodeValue returns the number
     * exactly as stored.
     */
    @kotlin.jvm.JvmName("setCodeValue")
    public fun setCodeValue(value: kotlin.Int) {
      _builder.setCodeValue(value)
    }
    @kotlin.jvm.JvmName("getCodeValue")
    public fun getCodeValue(): kotlin.Int = _builder.getCodeValue()
    public fun clearCode() {
      _builder.clearCode()
    }
  }
}
