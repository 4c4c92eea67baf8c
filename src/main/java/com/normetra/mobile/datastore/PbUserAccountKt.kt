/*
 * Exposes a PbUserAccount builder as a Kotlin DSL with a single json property that reads and
 * writes straight through to the builder, plus clearJson to reset it.
 */
package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_UserAccount`
 */
object PbUserAccountKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbUserAccount.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline pbUserAccount and copy reach this internal factory.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbUserAccount.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbUserAccount = _builder.build()

    /**
     * `string json = 1;`
     */
    public var json: kotlin.String
      @JvmName("getJson")
      get() = _builder.getJson()
      @JvmName("setJson")
      set(value) {
        _builder.setJson(value)
      }
    /**
     * `string json = 1;`
     */
    public fun clearJson() {
      // Restores the empty string default.
      _builder.clearJson()
    }
  }
}
