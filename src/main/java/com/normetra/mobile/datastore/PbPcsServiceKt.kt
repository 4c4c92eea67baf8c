/*
 * Exposes a PbPcsService builder as a Kotlin DSL. The sid and json properties read and write
 * directly through the wrapped builder, and _build turns the accumulated state into the message.
 */
package com.normetra.mobile.datastore

/**
 * ```
 * // Parts of the PcsServiceWrapper component
 * ```
 *
 * Protobuf type `pb_PcsService`
 */
object PbPcsServiceKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbPcsService.Builder
  ) {
    companion object {
      /**
       * This is internal but PublishedApi, so the public inline pbPcsService and copy functions
       * can still reach it after they are inlined into callers. JvmSynthetic keeps it out of
       * Java's view.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbPcsService.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbPcsService = _builder.build()

    /**
     * `int32 sid = 1;`
     */
    public var sid: kotlin.Int
      @JvmName("getSid")
      get() = _builder.getSid()
      @JvmName("setSid")
      set(value) {
        _builder.setSid(value)
      }
    /**
     * `int32 sid = 1;`
     */
    public fun clearSid() {
      // Resets sid to its int32 default, so the getter afterwards reads 0.
      _builder.clearSid()
    }

    /**
     * `string json = 2;`
     */
    public var json: kotlin.String
      @JvmName("getJson")
      get() = _builder.getJson()
      @JvmName("setJson")
      set(value) {
        _builder.setJson(value)
      }
    /**
     * `string json = 2;`
     */
    public fun clearJson() {
      _builder.clearJson()
    }
  }
}
