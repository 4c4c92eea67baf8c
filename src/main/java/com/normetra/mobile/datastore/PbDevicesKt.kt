/*
 * Gives Kotlin a builder-style DSL for PbDevices messages, in which Dsl wraps one
 * PbDevices.Builder and every property and operator on it writes straight into that builder. The
 * three repeated fields, cameras, sensorsV3 and sensorsV2, are read as DslList wrappers and
 * changed only through extension functions on those wrappers, which forward add, addAll, set and
 * clear to the builder. The scalar sensorsSynced is a plain property over the builder's getter and
 * setter. From outside, a Dsl is made only by _create and finished by _build, which the inline
 * pbDevices and copy helpers call in that order around the caller's block.
 */
package com.normetra.mobile.datastore

/**
 * Opts in to protobuf's restricted Kotlin API, which is needed to reference DslList and DslProxy
 * here.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object PbDevicesKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbDevices.Builder
  ) {
    public companion object {
      /**
       * _create is PublishedApi internal so that public inline functions such as pbDevices and
       * copy can call it from their inlined bodies in other modules, while the constructor stays
       * private.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbDevices.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build on the wrapped builder, and any later change through this Dsl would still go to
     * that same builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbDevices = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class CamerasProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current camera list in a new DslList, and that wrapper is
      * only a handle, so edits reach the message through the extension functions below.
      */
     public val cameras: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getCamerasList()
      )
    /**
     * @param value The cameras to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addCameras")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.add(value: com.normetra.mobile.network.data.PbCamera) {
      // This goes to the builder, not to the DslList receiver, so cameras.add(x) inside a
      // pbDevices block appends x to the message being built.
      _builder.addCameras(value)
    }
    /**
     * @param value The cameras to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignCameras")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.plusAssign(value: com.normetra.mobile.network.data.PbCamera) {
      // Lets cameras += x behave like cameras.add(x), and inline adds no call of its own, which is
      // why the Suppress silences the warning that inlining gains nothing.
      add(value)
    }
    /**
     * @param values The cameras to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllCameras")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.addAll(values: Iterable<com.normetra.mobile.network.data.PbCamera>) {
      // Each extension carries its own JvmName because every DslList receiver erases to the same
      // JVM type, so same-named add, addAll, set and clear for three lists would otherwise clash.
      _builder.addAllCameras(values)
    }
    /**
     * @param values The cameras to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllCameras")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.plusAssign(values: Iterable<com.normetra.mobile.network.data.PbCamera>) {
      // With an Iterable argument, cameras += list appends every element in iteration order, and
      // overload resolution picks this over the single-value form by argument type.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The cameras to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCameras")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbCamera) {
      // Replaces the element at index, and because set does not grow the list, index must point at
      // an existing camera.
      _builder.setCameras(index, value)
    }
    /**
     * Empties only this repeated field in the builder, leaving the sensor lists and sensorsSynced
     * untouched.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCameras")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCamera, CamerasProxy>.clear() {
      _builder.clearCameras()
    }


    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class SensorsV3Proxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * This follows the same pattern as cameras, and the distinct proxy type ties the extensions
      * below to this list only.
      */
     public val sensorsV3: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSensorsV3List()
      )
    /**
     * @param value The sensorsV3 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSensorsV3")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.add(value: com.normetra.mobile.network.data.PbSensorV3) {
      /**
       * Appends to the builder's sensorsV3 list.
       */
      _builder.addSensorsV3(value)
    }
    /**
     * @param value The sensorsV3 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSensorsV3")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.plusAssign(value: com.normetra.mobile.network.data.PbSensorV3) {
      add(value)
    }
    /**
     * @param values The sensorsV3 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSensorsV3")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.addAll(values: Iterable<com.normetra.mobile.network.data.PbSensorV3>) {
      _builder.addAllSensorsV3(values)
    }
    /**
     * @param values The sensorsV3 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSensorsV3")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.plusAssign(values: Iterable<com.normetra.mobile.network.data.PbSensorV3>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The sensorsV3 to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSensorsV3")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbSensorV3) {
      // Index rules match setCameras.
      _builder.setSensorsV3(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSensorsV3")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV3, SensorsV3Proxy>.clear() {
      _builder.clearSensorsV3()
    }


    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class SensorsV2Proxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * sensorsV2 mirrors sensorsV3 with PbSensorV2 elements and its own proxy type, so the two
      * sensor lists are filled separately.
      */
     public val sensorsV2: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSensorsV2List()
      )
    /**
     * @param value The sensorsV2 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSensorsV2")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.add(value: com.normetra.mobile.network.data.PbSensorV2) {
      _builder.addSensorsV2(value)
    }
    /**
     * @param value The sensorsV2 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSensorsV2")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.plusAssign(value: com.normetra.mobile.network.data.PbSensorV2) {
      add(value)
    }
    /**
     * @param values The sensorsV2 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSensorsV2")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.addAll(values: Iterable<com.normetra.mobile.network.data.PbSensorV2>) {
      _builder.addAllSensorsV2(values)
    }
    /**
     * @param values The sensorsV2 to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSensorsV2")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.plusAssign(values: Iterable<com.normetra.mobile.network.data.PbSensorV2>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The sensorsV2 to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSensorsV2")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbSensorV2) {
      _builder.setSensorsV2(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSensorsV2")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbSensorV2, SensorsV2Proxy>.clear() {
      _builder.clearSensorsV2()
    }

    /**
     * Unlike the lists, sensorsSynced is a read-write property, so sensorsSynced = n inside the
     * block calls setSensorsSynced(n) on the builder.
     */
    public var sensorsSynced: kotlin.Long
      @JvmName("getSensorsSynced")
      get() = _builder.getSensorsSynced()
      @JvmName("setSensorsSynced")
      set(value) {
        _builder.setSensorsSynced(value)
      }
    /**
     * Resets the field to its default rather than to a chosen value, so reading it afterwards
     * returns the builder's default.
     */
    public fun clearSensorsSynced() {
      _builder.clearSensorsSynced()
    }
  }
}
