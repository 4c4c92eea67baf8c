/*
 * Builds and edits PbGeofence messages through a Kotlin builder block. Dsl wraps one
 * PbGeofence.Builder and forwards each property read, write and clear straight to it, so that
 * builder is the only state. _create wraps the builder before the block runs, and _build turns it
 * into a message afterwards. copy starts from an existing message's toBuilder(), and
 * locationAddressOrNull reports an unset address as null rather than as a default value.
 */
package com.normetra.mobile.datastore

object PbGeofenceKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbGeofence.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline copy and pbGeofence call this internal factory after
       * they are inlined elsewhere, and JvmSynthetic hides it from Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbGeofence.Builder): Dsl = Dsl(builder)
    }

    /**
     * A message this returns does not change if the same builder is written to again afterwards.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbGeofence = _builder.build()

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

    public var latitude: kotlin.Double
      @JvmName("getLatitude")
      get() = _builder.getLatitude()
      @JvmName("setLatitude")
      set(value) {
        _builder.setLatitude(value)
      }
    public fun clearLatitude() {
      _builder.clearLatitude()
    }

    public var longitude: kotlin.Double
      @JvmName("getLongitude")
      get() = _builder.getLongitude()
      @JvmName("setLongitude")
      set(value) {
        _builder.setLongitude(value)
      }
    public fun clearLongitude() {
      _builder.clearLongitude()
    }

    /**
     * <pre>
     * Notify when arriving?
     * </pre>
     */
    public var arrivalEnabled: kotlin.Boolean
      /**
       * Reads false until assigned, so a block that never sets it leaves arrival off.
       */
      @JvmName("getArrivalEnabled")
      get() = _builder.getArrivalEnabled()
      @JvmName("setArrivalEnabled")
      set(value) {
        _builder.setArrivalEnabled(value)
      }
    /**
     * <pre>
     * Notify when arriving?
     * </pre>
     */
    public fun clearArrivalEnabled() {
      _builder.clearArrivalEnabled()
    }

    /**
     * <pre>
     * Notify when leaving?
     * </pre>
     */
    public var leavingEnabled: kotlin.Boolean
      @JvmName("getLeavingEnabled")
      get() = _builder.getLeavingEnabled()
      @JvmName("setLeavingEnabled")
      set(value) {
        _builder.setLeavingEnabled(value)
      }
    /**
     * <pre>
     * Notify when leaving?
     * </pre>
     */
    public fun clearLeavingEnabled() {
      _builder.clearLeavingEnabled()
    }

    /**
     * <pre>
     * Structured location address
     * </pre>
     */
    public var locationAddress: com.normetra.mobile.datastore.PbLocationAddress
      /**
       * When the address is unset, reading it returns a default address instead of null;
       * hasLocationAddress or locationAddressOrNull tell the two cases apart.
       */
      @JvmName("getLocationAddress")
      get() = _builder.getLocationAddress()
      @JvmName("setLocationAddress")
      set(value) {
        _builder.setLocationAddress(value)
      }
    /**
     * <pre>
     * Structured location address
     * </pre>
     */
    public fun clearLocationAddress() {
      _builder.clearLocationAddress()
    }
    /**
     * <pre>
     * Structured location address
     * </pre>
     *
     * @return Whether the locationAddress field is set.
     */
    public fun hasLocationAddress(): kotlin.Boolean {
      return _builder.hasLocationAddress()
    }

    /**
     * The location address of the receiver's builder, or null when it is not set.
     */
    public val com.normetra.mobile.datastore.PbGeofenceKt.Dsl.locationAddressOrNull: com.normetra.mobile.datastore.PbLocationAddress?
      get() = _builder.locationAddressOrNull
  }
}
/**
 * toBuilder() seeds the Dsl with all fields of this message, and the block changes only what it
 * assigns. For example, copy { latitude = 1.5 } keeps locationId, longitude and the address, and
 * the receiver stays unchanged.
 */
public inline fun com.normetra.mobile.datastore.PbGeofence.copy(block: com.normetra.mobile.datastore.PbGeofenceKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbGeofence =
  com.normetra.mobile.datastore.PbGeofenceKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Works on both messages and builders. An address that was set explicitly returns non-null even if
 * all its fields are empty.
 */
public val com.normetra.mobile.datastore.PbGeofenceOrBuilder.locationAddressOrNull: com.normetra.mobile.datastore.PbLocationAddress?
  get() = if (hasLocationAddress()) getLocationAddress() else null
