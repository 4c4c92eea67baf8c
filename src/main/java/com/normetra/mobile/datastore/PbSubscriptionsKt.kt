/*
 * Exposes a PbSubscriptions builder as a Kotlin DSL for its repeated subscription field. The
 * subscription property wraps the builder's current list in a DslList tagged with
 * SubscriptionProxy. The add, plusAssign, addAll, set and clear extensions on that exact list type
 * forward each edit to the builder, so `subscription += s` inside pbSubscriptions { } appends to
 * the message being built.
 */
package com.normetra.mobile.datastore

/**
 * Protobuf type `pb_Subscriptions`
 */
object PbSubscriptionsKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.normetra.mobile.datastore.PbSubscriptions.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.datastore.PbSubscriptions.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.datastore.PbSubscriptions = _builder.build()

    /**
     * `repeated .pb_Subscription subscription = 1;`
     */
     public val subscription: com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>
      /**
       * Each read wraps the builder's list in a new DslList. Edits go only through the extension
       * functions below, which call the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getSubscriptionList()
      )
    /**
     * `repeated .pb_Subscription subscription = 1;`
     * @param value The subscription to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addSubscription")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.add(value: com.normetra.mobile.datastore.PbSubscription) {
      // Appends at the end with no duplicate check, so adding the same subscription twice leaves
      // two entries.
      _builder.addSubscription(value)
    }
    /**
     * `repeated .pb_Subscription subscription = 1;`
     * @param value The subscription to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignSubscription")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.plusAssign(value: com.normetra.mobile.datastore.PbSubscription) {
      // Lets `subscription += s` mean the same as add(s).
      add(value)
    }
    /**
     * `repeated .pb_Subscription subscription = 1;`
     * @param values The subscription to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllSubscription")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.addAll(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbSubscription>) {
      _builder.addAllSubscription(values)
    }
    /**
     * `repeated .pb_Subscription subscription = 1;`
     * @param values The subscription to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllSubscription")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.plusAssign(values: kotlin.collections.Iterable<com.normetra.mobile.datastore.PbSubscription>) {
      // Chosen for `subscription += list`. It appends the values in iteration order, so adding [a,
      // b] to [x] gives [x, a, b].
      addAll(values)
    }
    /**
     * `repeated .pb_Subscription subscription = 1;`
     * @param index The index to set the value at.
     * @param value The subscription to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setSubscription")
    public operator fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.set(index: kotlin.Int, value: com.normetra.mobile.datastore.PbSubscription) {
      // Replaces the entry at an existing position rather than appending. The index must lie in 0
      // until the current size.
      _builder.setSubscription(index, value)
    }
    /**
     * `repeated .pb_Subscription subscription = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearSubscription")
    public fun com.google.protobuf.kotlin.DslList<com.normetra.mobile.datastore.PbSubscription, SubscriptionProxy>.clear() {
      // Removes every entry, e.g. in copy { subscription.clear(); subscription += s } to replace
      // the whole list with one entry.
      _builder.clearSubscription()
    }
    /**
     * Has a private constructor and no members, so it is never instantiated. It only tags the
     * DslList type, so these extensions apply to this field's list alone.
     */
    public class SubscriptionProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
 }
}
