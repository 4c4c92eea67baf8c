/*
 * Exposes a PbSubscription builder as a Kotlin DSL whose sid and json properties write straight
 * through to the builder. Unlike PbPcsService, sid here is a String rather than an Int.
 */
package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_Subscription`
 */
object PbSubscriptionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbSubscription.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline pbSubscription and copy call this internal factory
       * from callers' code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbSubscription.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbSubscription = _builder.build()

    /**
     * `string sid = 1;`
     */
    public var sid: kotlin.String
      @JvmName("getSid")
      get() = _builder.getSid()
      @JvmName("setSid")
      set(value) {
        _builder.setSid(value)
      }
    /**
     * `string sid = 1;`
     */
    public fun clearSid() {
      // Resets sid to the empty string default.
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
      // Resets json to the empty string default.
      _builder.clearJson()
    }
  }
}
