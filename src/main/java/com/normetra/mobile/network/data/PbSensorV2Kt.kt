/*
 * Wraps a PbSensorV2.Builder in a Kotlin DSL so a PbSensorV2 message can be filled in with
 * property assignments inside a lambda. An instance is made only through _create around a builder,
 * the caller's block then reads and writes fields, and _build turns the builder's current state
 * into a message. Every property, clear and has member forwards to the same private builder, so
 * all field defaults and presence tracking come from the builder.
 */
package com.normetra.mobile.network.data

@kotlin.OptIn(kotlin.ExperimentalStdlibApi::class)
public object PbSensorV2Kt {
  /**
   * The constructor is private, so a Dsl exists only around a builder handed to _create; the DSL
   * marker stops an outer receiver's members from being picked up implicitly inside nested DSL
   * blocks.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbSensorV2.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline functions pbSensorV2 and copy call this internal
       * factory, and JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbSensorV2.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs after the caller's block, on whatever builder was passed to _create, which is either a
     * fresh one or one made from an existing message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbSensorV2 = _builder.build()

    /**
     * Assigning writes through to the builder at once, so reading the property back in the same
     * block returns the new value, and JvmName fixes the accessor names seen from Java.
     */
    public var serial: kotlin.String
      @JvmName("getSerial")
      get() = _builder.getSerial()
      @JvmName("setSerial")
      set(value) {
        _builder.setSerial(value)
      }
    /**
     * Clearing hands the field back to the builder's default; hasSerial asks the builder whether
     * the field is present instead of comparing the value with a default.
     */
    public fun clearSerial() {
      _builder.clearSerial()
    }
    /**
     * @return Whether the serial field is set.
     */
    public fun hasSerial(): kotlin.Boolean {
      return _builder.hasSerial()
    }

    /**
     * type and typeValue read and write the same field through the builder, one as an enum
     * constant and one as its raw number, so assigning either changes what the other returns.
     */
    public var type: com.normetra.mobile.network.data.PbSensorType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
    public var typeValue: kotlin.Int
      @JvmName("getTypeValue")
      get() = _builder.getTypeValue()
      @JvmName("setTypeValue")
      set(value) {
        _builder.setTypeValue(value)
      }
    public fun clearType() {
      _builder.clearType()
    }
    /**
     * @return Whether the type field is set.
     */
    public fun hasType(): kotlin.Boolean {
      return _builder.hasType()
    }

    public var setting: kotlin.Int
      @JvmName("getSetting")
      get() = _builder.getSetting()
      @JvmName("setSetting")
      set(value) {
        _builder.setSetting(value)
      }
    public fun clearSetting() {
      _builder.clearSetting()
    }
    /**
     * @return Whether the setting field is set.
     */
    public fun hasSetting(): kotlin.Boolean {
      return _builder.hasSetting()
    }

    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    public fun clearName() {
      _builder.clearName()
    }
    /**
     * @return Whether the name field is set.
     */
    public fun hasName(): kotlin.Boolean {
      return _builder.hasName()
    }

    /**
     * A false from this getter does not by itself mean the field is unset, since an unset field
     * also reads as false; hasInstant tells the two apart.
     */
    public var instant: kotlin.Boolean
      @JvmName("getInstant")
      get() = _builder.getInstant()
      @JvmName("setInstant")
      set(value) {
        _builder.setInstant(value)
      }
    public fun clearInstant() {
      _builder.clearInstant()
    }
    /**
     * @return Whether the instant field is set.
     */
    public fun hasInstant(): kotlin.Boolean {
      return _builder.hasInstant()
    }

    public var enotify: kotlin.Boolean
      @JvmName("getEnotify")
      get() = _builder.getEnotify()
      @JvmName("setEnotify")
      set(value) {
        _builder.setEnotify(value)
      }
    public fun clearEnotify() {
      _builder.clearEnotify()
    }
    /**
     * @return Whether the enotify field is set.
     */
    public fun hasEnotify(): kotlin.Boolean {
      return _builder.hasEnotify()
    }

    public var sensorStatus: kotlin.Int
      @JvmName("getSensorStatus")
      get() = _builder.getSensorStatus()
      @JvmName("setSensorStatus")
      set(value) {
        _builder.setSensorStatus(value)
      }
    public fun clearSensorStatus() {
      _builder.clearSensorStatus()
    }
    /**
     * @return Whether the sensorStatus field is set.
     */
    public fun hasSensorStatus(): kotlin.Boolean {
      return _builder.hasSensorStatus()
    }

    public var sensorData: kotlin.Int
      @JvmName("getSensorData")
      get() = _builder.getSensorData()
      @JvmName("setSensorData")
      set(value) {
        _builder.setSensorData(value)
      }
    public fun clearSensorData() {
      _builder.clearSensorData()
    }
    /**
     * @return Whether the sensorData field is set.
     */
    public fun hasSensorData(): kotlin.Boolean {
      return _builder.hasSensorData()
    }

    public var entryStatus: kotlin.String
      @JvmName("getEntryStatus")
      get() = _builder.getEntryStatus()
      @JvmName("setEntryStatus")
      set(value) {
        _builder.setEntryStatus(value)
      }
    public fun clearEntryStatus() {
      _builder.clearEntryStatus()
    }
    /**
     * @return Whether the entryStatus field is set.
     */
    public fun hasEntryStatus(): kotlin.Boolean {
      return _builder.hasEntryStatus()
    }

    public var error: kotlin.Boolean
      @JvmName("getError")
      get() = _builder.getError()
      @JvmName("setError")
      set(value) {
        _builder.setError(value)
      }
    public fun clearError() {
      _builder.clearError()
    }
    /**
     * @return Whether the error field is set.
     */
    public fun hasError(): kotlin.Boolean {
      return _builder.hasError()
    }

    /**
     * temperature passes through as a plain Int, and this wrapper applies no scaling, unit
     * conversion or range check before handing it to the builder.
     */
    public var temperature: kotlin.Int
      @JvmName("getTemperature")
      get() = _builder.getTemperature()
      @JvmName("setTemperature")
      set(value) {
        _builder.setTemperature(value)
      }
    public fun clearTemperature() {
      _builder.clearTemperature()
    }
    /**
     * @return Whether the temperature field is set.
     */
    public fun hasTemperature(): kotlin.Boolean {
      return _builder.hasTemperature()
    }

    public var battery: kotlin.String
      @JvmName("getBattery")
      get() = _builder.getBattery()
      @JvmName("setBattery")
      set(value) {
        _builder.setBattery(value)
      }
    public fun clearBattery() {
      _builder.clearBattery()
    }
    /**
     * @return Whether the battery field is set.
     */
    public fun hasBattery(): kotlin.Boolean {
      return _builder.hasBattery()
    }
  }
}
