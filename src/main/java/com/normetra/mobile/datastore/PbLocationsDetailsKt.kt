/*
 * Builds PbLocationsDetails, a message that holds a repeated list of PbLocationDetails, through a
 * Dsl block. The locationDetails property wraps the builder's list in a DslList. The block changes
 * the list only through the extension functions on that type, which LocationDetailsProxy selects,
 * and each of them writes straight to the builder.
 */
package com.normetra.mobile.datastore

object PbLocationsDetailsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbLocationsDetails.Builder
  ) {
    /**
     * This is the only way to get a Dsl, because the constructor is private; PublishedApi lets
     * inline creators outside this module call it.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbLocationsDetails.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbLocationsDetails = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class LocationDetailsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Read view of the builder's entries; change them through add, addAll, set, clear or +=.
     */
    public val locationDetails: com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getLocationDetailsList()
      )
    /**
     * @param value The locationDetails to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addLocationDetails")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.add(value: com.normetra.mobile.datastore.PbLocationDetails) {
      // Appends one entry at the end; the same value can be added more than once.
      _builder.addLocationDetails(value)
    }
    /**
     * @param value The locationDetails to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignLocationDetails")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.plusAssign(value: com.normetra.mobile.datastore.PbLocationDetails) {
      // Makes locationDetails += d inside the block mean add(d).
      add(value)
    }
    /**
     * @param values The locationDetails to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllLocationDetails")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbLocationDetails>) {
      // Appends in iteration order; an empty iterable leaves the list unchanged.
      _builder.addAllLocationDetails(values)
    }

    /**
     * @param values The locationDetails to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllLocationDetails")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbLocationDetails>) {
      // Makes locationDetails += listOf(a, b) append a and then b.
      addAll(values)
    }

    /**
     * @param index The index to set the value at.
     * @param value The locationDetails to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setLocationDetails")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.set(index: kotlin.Int, value: com.normetra.mobile.datastore.PbLocationDetails) {
      // Overwrites the entry at an existing index; with three entries, only 0, 1 and 2 are valid.
      _builder.setLocationDetails(index, value)
    }  
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearLocationDetails")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbLocationDetails, LocationDetailsProxy>.clear() {
      // Removes all entries at once.
      _builder.clearLocationDetails()
    }

  }
}
