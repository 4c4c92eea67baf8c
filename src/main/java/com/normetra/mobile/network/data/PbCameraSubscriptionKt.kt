/*
 * Wraps a PbCameraSubscription.Builder so a block can set seven scalar fields by assignment:
 * flags, two Long values, two strings and an Int. Every getter and setter forwards directly to the
 * builder, and each clear function resets one field to its default. The message is produced only
 * when _build is called on the same Dsl.
 */
package com.normetra.mobile.network.data

public object PbCameraSubscriptionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbCameraSubscription.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbCameraSubscription.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbCameraSubscription = _builder.build()

    public var enabled: kotlin.Boolean
      @JvmName("getEnabled")
      get() = _builder.getEnabled()
      @JvmName("setEnabled")
      set(value) {
        _builder.setEnabled(value)
      }
    public fun clearEnabled() {
      _builder.clearEnabled()
    }

    public var freeTrialActive: kotlin.Boolean
      @JvmName("getFreeTrialActive")
      get() = _builder.getFreeTrialActive()
      @JvmName("setFreeTrialActive")
      set(value) {
        _builder.setFreeTrialActive(value)
      }
    public fun clearFreeTrialActive() {
      _builder.clearFreeTrialActive()
    }

    /**
     * freeTrialExpires and expires are plain Long fields with no presence tracking. Clearing one
     * and setting it to 0 give the same message, and no has function exists to tell the two apart.
     */
    public var freeTrialExpires: kotlin.Long
      @JvmName("getFreeTrialExpires")
      get() = _builder.getFreeTrialExpires()
      @JvmName("setFreeTrialExpires")
      set(value) {
        _builder.setFreeTrialExpires(value)
      }
    public fun clearFreeTrialExpires() {
      _builder.clearFreeTrialExpires()
    }

    public var planSku: kotlin.String
      @JvmName("getPlanSku")
      get() = _builder.getPlanSku()
      @JvmName("setPlanSku")
      set(value) {
        _builder.setPlanSku(value)
      }
    public fun clearPlanSku() {
      _builder.clearPlanSku()
    }

    /**
     * price is held as a String, so the DSL neither parses nor checks it; whatever text is
     * assigned is stored as given.
     */
    public var price: kotlin.String
      @JvmName("getPrice")
      get() = _builder.getPrice()
      @JvmName("setPrice")
      set(value) {
        _builder.setPrice(value)
      }
    public fun clearPrice() {
      _builder.clearPrice()
    }

    public var expires: kotlin.Long
      @JvmName("getExpires")
      get() = _builder.getExpires()
      @JvmName("setExpires")
      set(value) {
        _builder.setExpires(value)
      }
    public fun clearExpires() {
      _builder.clearExpires()
    }

    /**
     * storageDays accepts any Int, negatives included, because the DSL applies no range check
     * before handing the value to the builder.
     */
    public var storageDays: kotlin.Int
      @JvmName("getStorageDays")
      get() = _builder.getStorageDays()
      @JvmName("setStorageDays")
      set(value) {
        _builder.setStorageDays(value)
      }
    public fun clearStorageDays() {
      _builder.clearStorageDays()
    }
  }
}
