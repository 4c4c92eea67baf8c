/*
 * Builds and edits PbGeofences, a message that holds a repeated list of PbGeofence, through a Dsl
 * block. The Dsl wraps one builder, and the geofences property gives a list view. The add, addAll,
 * set and clear extensions on that view write through to the builder, and plusAssign forwards to
 * add or addAll. copy seeds the builder from an existing message, so edits leave the receiver
 * untouched.
 */
package com.normetra.mobile.datastore

object PbGeofencesKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbGeofences.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbGeofences.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbGeofences = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class GeofencesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Each read wraps the builder's current list in a DslList. Changes go only through the
     * extension functions below, and the GeofencesProxy type parameter ties those functions to
     * this field.
     */
    public val geofences: com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getGeofencesList()
      )
    /**
     * @param value The geofences to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addGeofences")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.add(value: com.normetra.mobile.datastore.PbGeofence) {
      // Appends at the end, so the order of add calls is the stored order, and duplicates are
      // kept.
      _builder.addGeofences(value)
    }
    /**
     * @param value The geofences to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignGeofences")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.plusAssign(value: com.normetra.mobile.datastore.PbGeofence) {
      add(value)
    }
    /**
     * @param values The geofences to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllGeofences")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbGeofence>) {
      // Appends each element in iteration order; for example, adding [a, b] to [x] gives [x, a,
      // b].
      _builder.addAllGeofences(values)
    }

    /**
     * @param values The geofences to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllGeofences")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbGeofence>) {
      addAll(values)
    }

    /**
     * @param index The index to set the value at.
     * @param value The geofences to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setGeofences")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.set(index: kotlin.Int, value: com.normetra.mobile.datastore.PbGeofence) {
      // Replaces an existing element; the index must already be in the list, so this cannot
      // append.
      _builder.setGeofences(index, value)
    }  
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearGeofences")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbGeofence, GeofencesProxy>.clear() {
      // Empties the whole repeated field, not a single element.
      _builder.clearGeofences()
    }

  }
}
/**
 * Returns a new message; a block such as geofences += g appends g after the copied entries.
 */
public inline fun com.normetra.mobile.datastore.PbGeofences.copy(block: com.normetra.mobile.datastore.PbGeofencesKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbGeofences =
  com.normetra.mobile.datastore.PbGeofencesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
