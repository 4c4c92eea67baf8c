/*
 * Wraps a PbCameraStatus.Builder so a block can set scalar status fields and fill two repeated
 * fields. The repeated fields are initialization errors and unmet performance-mode criteria. Each
 * list is exposed as a read-only DslList view, and changes go only through extension functions
 * defined inside Dsl, which forward to the builder. Because every list function has the same
 * erased receiver type, distinct JvmName values and per-field proxy types keep the two lists'
 * overloads apart.
 */
package com.normetra.mobile.network.data

public object PbCameraStatusKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraStatus.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraStatus.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraStatus = _builder.build()

    /**
     * batteryPercentage tracks presence, so assigning 0.0f still marks it as set.
     * hasBatteryPercentage tells a reported zero apart from a field that was never written, and
     * clearBatteryPercentage makes it return false again.
     */
    public var batteryPercentage: kotlin.Float
      @JvmName("getBatteryPercentage")
      get() = _builder.getBatteryPercentage()
      @JvmName("setBatteryPercentage")
      set(value) {
        _builder.setBatteryPercentage(value)
      }
    public fun clearBatteryPercentage() {
      _builder.clearBatteryPercentage()
    }
    /**
     * @return Whether the batteryPercentage field is set.
     */
    public fun hasBatteryPercentage(): kotlin.Boolean {
      return _builder.hasBatteryPercentage()
    }

     /**
      * Each read wraps the builder's current list in a new DslList that can only be read. Writes
      * go through the extension functions below, which can be called only inside this Dsl scope
      * because they are members of it.
      */
     public val initializationError: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getInitializationErrorList()
      )
    /**
     * @param value The initializationError to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addInitializationError")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.add(value: com.normetra.mobile.network.data.PbCameraSetupError) {
      // Appends to the end of the builder's list. Nothing checks for duplicates, so adding the
      // same error twice stores it twice.
      _builder.addInitializationError(value)
    }
    /**
     * @param value The initializationError to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignInitializationError")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.plusAssign(value: com.normetra.mobile.network.data.PbCameraSetupError) {
      // errors += e resolves here and forwards to the add above, so both spellings take the same
      // path to the builder.
      add(value)
    }
    /**
     * @param values The initializationError to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllInitializationError")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraSetupError>) {
      _builder.addAllInitializationError(values)
    }
    /**
     * @param values The initializationError to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllInitializationError")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbCameraSetupError>) {
      // Chosen over the single-element plusAssign when the right side is an Iterable. For example,
      // initializationError += listOf(a, b) appends a and then b.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The initializationError to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setInitializationError")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbCameraSetupError) {
      // Replaces the element at an existing position rather than inserting. With two errors
      // stored, set(1, e) replaces the second and the size stays 2; an index outside 0 until size
      // fails in the builder's list.
      _builder.setInitializationError(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearInitializationError")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbCameraSetupError, InitializationErrorProxy>.clear() {
      // Both list clear functions have the same erased DslList receiver on the JVM, so their
      // distinct JvmName values keep the two signatures from clashing. This one empties only
      // initializationError.
      _builder.clearInitializationError()
    }


    /**
     * Follows the same scheme as initializationError. The UnmetPerformanceModeCriteriaProxy type
     * argument makes these extensions apply only to this list, so unmetPerformanceModeCriteria.add
     * cannot reach the initialization-error methods.
     */
    public val unmetPerformanceModeCriteria: com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getUnmetPerformanceModeCriteriaList()
      )
    /**
     * @param value The unmetPerformanceModeCriteria to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addUnmetPerformanceModeCriteria")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.add(value: com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria) {
      _builder.addUnmetPerformanceModeCriteria(value)
    }
    /**
     * @param value The unmetPerformanceModeCriteria to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignUnmetPerformanceModeCriteria")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.plusAssign(value: com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria) {
      add(value)
    }
    /**
     * @param values The unmetPerformanceModeCriteria to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllUnmetPerformanceModeCriteria")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria>) {
      // Appends all criteria in iteration order. With three already stored, addAll of two leaves
      // five.
      _builder.addAllUnmetPerformanceModeCriteria(values)
    }
    /**
     * @param values The unmetPerformanceModeCriteria to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllUnmetPerformanceModeCriteria")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The unmetPerformanceModeCriteria to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setUnmetPerformanceModeCriteria")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.set(index: kotlin.Int, value: com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria) {
      // The index must already exist; the element there is overwritten and the list length does
      // not change.
      _builder.setUnmetPerformanceModeCriteria(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearUnmetPerformanceModeCriteria")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria, UnmetPerformanceModeCriteriaProxy>.clear() {
      // Removes every criterion but leaves initializationError and the scalar fields untouched.
      _builder.clearUnmetPerformanceModeCriteria()
    }


    /**
     * Also tracks presence: hasMonitoredPerformanceModeActive is true after any assignment, even
     * of false. A reported false therefore differs from an absent value until
     * clearMonitoredPerformanceModeActive runs.
     */
    public var monitoredPerformanceModeActive: kotlin.Boolean
      @JvmName("getMonitoredPerformanceModeActive")
      get() = _builder.getMonitoredPerformanceModeActive()
      @JvmName("setMonitoredPerformanceModeActive")
      set(value) {
        _builder.setMonitoredPerformanceModeActive(value)
      }
    public fun clearMonitoredPerformanceModeActive() {
      _builder.clearMonitoredPerformanceModeActive()
    }
    /**
     * @return Whether the monitoredPerformanceModeActive field is set.
     */
    public fun hasMonitoredPerformanceModeActive(): kotlin.Boolean {
      return _builder.hasMonitoredPerformanceModeActive()
    }
    /**
     * Empty marker types with private constructors, used only as the second type argument of
     * DslList so that each repeated field gets its own set of extension overloads.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class InitializationErrorProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class UnmetPerformanceModeCriteriaProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
