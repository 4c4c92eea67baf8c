/*
 * Exposes a PcsServiceWrapper builder as a Kotlin DSL for its repeated services field of
 * PbPcsService messages. Reading services wraps the builder's list in a DslList tagged with
 * ServicesProxy, and the add, plusAssign, addAll, set and clear extensions on that type forward
 * each edit to the builder. ProtoDslMarker stops a nested pbPcsService { } block from implicitly
 * calling this outer Dsl's members.
 */
package com.normetra.mobile.datastore

/**
 * Protobuf type `PcsServiceWrapper`
 */
object PcsServiceWrapperKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PcsServiceWrapper.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PcsServiceWrapper.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs after the caller's block in the inline helpers, so the message holds every edit made
     * there.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PcsServiceWrapper = _builder.build()

    /**
     * `repeated .pb_PcsService services = 1;`
     */
     public val services: com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>
      /**
       * A new DslList is made around the builder's list on each read.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getServicesList()
      )
    /**
     * `repeated .pb_PcsService services = 1;`
     * @param value The services to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addServices")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.add(value: com.normetra.mobile.datastore.PbPcsService) {
      // Appends one service without checking for an equal sid already present, so duplicates are
      // kept.
      _builder.addServices(value)
    }
    /**
     * `repeated .pb_PcsService services = 1;`
     * @param value The services to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignServices")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.plusAssign(value: com.normetra.mobile.datastore.PbPcsService) {
      // Makes `services += s` the same as add(s), e.g. pcsServiceWrapper { services +=
      // pbPcsService { sid = 7 } } holds one service with sid 7.
      add(value)
    }
    /**
     * `repeated .pb_PcsService services = 1;`
     * @param values The services to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllServices")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbPcsService>) {
      // Appends in iteration order; an empty Iterable leaves the list as it was.
      _builder.addAllServices(values)
    }
    /**
     * `repeated .pb_PcsService services = 1;`
     * @param values The services to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllServices")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbPcsService>) {
      addAll(values)
    }
    /**
     * `repeated .pb_PcsService services = 1;`
     * @param index The index to set the value at.
     * @param value The services to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setServices")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.set(index: kotlin.Int, value: com.normetra.mobile.datastore.PbPcsService) {
      // Overwrites an existing position only; the index must be in 0 until the current size.
      _builder.setServices(index, value)
    }
    /**
     * `repeated .pb_PcsService services = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearServices")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbPcsService, ServicesProxy>.clear() {
      // Empties the list, e.g. before adding a new set of services inside copy.
      _builder.clearServices()
    }
    /**
     * Its private constructor means it is never instantiated. It only separates this field's
     * DslList type, so these extensions cannot apply to another list.
     */
    public class ServicesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
 }
}
