/*
 * Wraps a PbCameraSettingsMotion builder in a Kotlin DSL with two fields: a nested
 * PbCameraSettingsMotionEnable message and a repeated list of PbGranularObjectDetectionType
 * values. The enable accessors write straight to the builder. The list is exposed as a read-only
 * DslList view, and its mutating operations are extension functions declared inside Dsl, so they
 * can only be called within a DSL block. Instances come from _create and end with _build.
 */
package com.normetra.mobile.network.data

public object PbCameraSettingsMotionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PbCameraSettingsMotion.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PbCameraSettingsMotion.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PbCameraSettingsMotion = _builder.build()

    /**
     * Reading an unset enable returns a default PbCameraSettingsMotionEnable rather than null; use
     * hasEnable or enableOrNull to tell the two apart.
     */
    public var enable: PbCameraSettingsMotionEnable
      @JvmName("getEnable")
      get() = _builder.getEnable()
      @JvmName("setEnable")
      set(value) {
        // Setting replaces the whole nested message. To change one flag and keep the others, copy
        // the current value, as in enable = enable.copy { isHome = true }.
        _builder.setEnable(value)
      }
    public fun clearEnable() {
      _builder.clearEnable()
    }
    /**
     * @return Whether the enable field is set.
     */
    public fun hasEnable(): kotlin.Boolean {
      return _builder.hasEnable()
    }
    /**
     * Reuses the top-level enableOrNull extension on the builder, which works because the
     * generated builder also implements PbCameraSettingsMotionOrBuilder.
     */
    public val PbCameraSettingsMotionKt.Dsl.enableOrNull: PbCameraSettingsMotionEnable?
      get() = _builder.enableOrNull

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class GranularObjectDetectionTypesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current list in a fresh DslList. The proxy type parameter
      * ties the mutating extensions below to this one field, so they never apply to another list
      * with the same element type.
      */
     public val granularObjectDetectionTypes: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getGranularObjectDetectionTypesList()
      )
    /**
     * @param value The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.add(value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      _builder.addGranularObjectDetectionTypes(value)
    }
    /**
     * @param value The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignGranularObjectDetectionTypes")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.plusAssign(value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      // Lets callers write granularObjectDetectionTypes += value, which routes through add to the
      // builder.
      add(value)
    }
    /**
     * @param values The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbGranularObjectDetectionType>) {
      // Appends the elements of values in iteration order; an empty iterable leaves the list
      // unchanged.
      _builder.addAllGranularObjectDetectionTypes(values)
    }
    /**
     * @param values The granularObjectDetectionTypes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllGranularObjectDetectionTypes")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbGranularObjectDetectionType>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The granularObjectDetectionTypes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setGranularObjectDetectionTypes")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbGranularObjectDetectionType) {
      // Replaces the element at an existing index rather than appending; use add to grow the list.
      _builder.setGranularObjectDetectionTypes(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearGranularObjectDetectionTypes")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbGranularObjectDetectionType, GranularObjectDetectionTypesProxy>.clear() {
      // Empties the whole repeated field on the builder, not just the wrapper's view of it.
      _builder.clearGranularObjectDetectionTypes()
    }

  }
}
