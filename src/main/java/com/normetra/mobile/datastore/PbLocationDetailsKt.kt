/*
 * Builds and edits PbLocationDetails, which pairs a location id with a JSON string, through a Dsl
 * that forwards reads, writes and clears to one wrapped builder. copy starts from an existing
 * message's toBuilder(), so the receiver is not changed.
 */
package com.normetra.mobile.datastore

object PbLocationDetailsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbLocationDetails.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbLocationDetails.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbLocationDetails = _builder.build()

    public var locationId: kotlin.String
      @JvmName("getLocationId")
      get() = _builder.getLocationId()
      @JvmName("setLocationId")
      set(value) {
        _builder.setLocationId(value)
      }
    public fun clearLocationId() {
      _builder.clearLocationId()
    }

    /**
     * <pre>
     * JSON encoding of the Location
     * </pre>
     */
    public var json: kotlin.String
      @JvmName("getJson")
      get() = _builder.getJson()
      @JvmName("setJson")
      set(value) {
        // Stores the text as given; nothing here parses it or checks that it is valid JSON.
        _builder.setJson(value)
      }
    /**
     * <pre>
     * JSON encoding of the Location
     * </pre>
     */
    public fun clearJson() {
      _builder.clearJson()
    }
  }
}
/**
 * For example, copy { json = j } returns a new message with the same locationId and the new json.
 */
public inline fun com.normetra.mobile.datastore.PbLocationDetails.copy(block: com.normetra.mobile.datastore.PbLocationDetailsKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationDetails =
  com.normetra.mobile.datastore.PbLocationDetailsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
