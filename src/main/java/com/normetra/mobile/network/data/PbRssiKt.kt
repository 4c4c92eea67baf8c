/*
 * Wraps a PbRssi.Builder so its two fields, a 64-bit timestamp and a 32-bit value, can be set by
 * assignment inside a lambda. Each property and clear call goes straight to the wrapped builder,
 * which _create receives by reference and _build turns into an immutable message.
 */
package com.normetra.mobile.network.data

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object PbRssiKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbRssi.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbRssi.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbRssi = _builder.build()

    /**
     * <code>int64 timestamp;</code>
     */
    public var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }
    /**
     * <code>int64 timestamp;</code>
     */
    public fun clearTimestamp() {
      // Resets timestamp to 0.
      _builder.clearTimestamp()
    }

    /**
     * <code>int32 value;</code>
     */
    public var value: kotlin.Int
      @JvmName("getValue")
      get() = _builder.getValue()
      @JvmName("setValue")
      set(value) {
        // Inside this setter, `value` refers to the parameter, not the property, so this passes
        // the new number on to the builder.
        _builder.setValue(value)
      }
    /**
     * <code>int32 value;</code>
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
