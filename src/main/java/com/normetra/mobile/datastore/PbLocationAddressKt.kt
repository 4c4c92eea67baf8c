/*
 * Builds and edits PbLocationAddress messages through a Dsl block whose properties read, write and
 * clear fields on one wrapped builder. The text fields, the country enum and the integer offset
 * all have a clear method, but only state has a presence check. For the other fields, a cleared
 * value cannot be told apart from one set to its default. copy begins from an existing message's
 * toBuilder() and leaves that message unchanged.
 */
package com.normetra.mobile.datastore

object PbLocationAddressKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbLocationAddress.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbLocationAddress.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbLocationAddress = _builder.build()

    public var street1: kotlin.String
      @JvmName("getStreet1")
      get() = _builder.getStreet1()
      @JvmName("setStreet1")
      set(value) {
        _builder.setStreet1(value)
      }
    public fun clearStreet1() {
      _builder.clearStreet1()
    }

    public var street2: kotlin.String
      @JvmName("getStreet2")
      get() = _builder.getStreet2()
      @JvmName("setStreet2")
      set(value) {
        _builder.setStreet2(value)
      }
    public fun clearStreet2() {
      _builder.clearStreet2()
    }

    public var crossStreet: kotlin.String
      @JvmName("getCrossStreet")
      get() = _builder.getCrossStreet()
      @JvmName("setCrossStreet")
      set(value) {
        _builder.setCrossStreet(value)
      }
    public fun clearCrossStreet() {
      _builder.clearCrossStreet()
    }

    public var city: kotlin.String
      @JvmName("getCity")
      get() = _builder.getCity()
      @JvmName("setCity")
      set(value) {
        _builder.setCity(value)
      }
    public fun clearCity() {
      _builder.clearCity()
    }

    public var county: kotlin.String
      @JvmName("getCounty")
      get() = _builder.getCounty()
      @JvmName("setCounty")
      set(value) {
        _builder.setCounty(value)
      }
    public fun clearCounty() {
      _builder.clearCounty()
    }

    /**
     * State is the one field here that records whether it was set, so hasState can tell an
     * assigned value from an untouched one.
     */
    public var state: kotlin.String
      @JvmName("getState")
      get() = _builder.getState()
      @JvmName("setState")
      set(value) {
        _builder.setState(value)
      }
    /**
     * Also makes hasState return false.
     */
    public fun clearState() {
      _builder.clearState()
    }
    /**
     * @return Whether the state field is set.
     */
    public fun hasState(): kotlin.Boolean {
      return _builder.hasState()
    }

    public var zip: kotlin.String
      @JvmName("getZip")
      get() = _builder.getZip()
      @JvmName("setZip")
      set(value) {
        _builder.setZip(value)
      }
    public fun clearZip() {
      _builder.clearZip()
    }

    /**
     * Reads the enum constant for the stored number. countryValue is the same field read as a raw
     * Int, so writing either one changes what both return.
     */
    public var country: com.normetra.mobile.datastore.PbSsCountry
      @JvmName("getCountry")
      get() = _builder.getCountry()
      @JvmName("setCountry")
      set(value) {
        _builder.setCountry(value)
      }
    /**
     * Raw numeric value of the country enum.
     */
    public var countryValue: kotlin.Int
      @JvmName("getCountryValue")
      get() = _builder.getCountryValue()
      @JvmName("setCountryValue")
      set(value) {
        // Accepts any Int, including a number with no matching PbSsCountry constant, which the
        // country setter cannot store.
        _builder.setCountryValue(value)
      }
    /**
     * Clears the single country field, so both country and countryValue return their defaults
     * afterwards.
     */
    public fun clearCountry() {
      _builder.clearCountry()
    }

    /**
     * Plain Int with no presence check; a cleared or never-set offset reads as zero.
     */
    public var locationOffset: kotlin.Int
      @JvmName("getLocationOffset")
      get() = _builder.getLocationOffset()
      @JvmName("setLocationOffset")
      set(value) {
        _builder.setLocationOffset(value)
      }
    public fun clearLocationOffset() {
      _builder.clearLocationOffset()
    }
  }
}
/**
 * Copies with changes; copy { zip = z } keeps every other field, including whether state was set.
 */
public inline fun com.normetra.mobile.datastore.PbLocationAddress.copy(block: com.normetra.mobile.datastore.PbLocationAddressKt.Dsl.() -> kotlin.Unit): com.normetra.mobile.datastore.PbLocationAddress =
  com.normetra.mobile.datastore.PbLocationAddressKt.Dsl._create(this.toBuilder()).apply { block() }._build()
