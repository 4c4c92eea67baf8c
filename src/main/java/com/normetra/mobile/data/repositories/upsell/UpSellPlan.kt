/*
 * Gives a plan identifier string its own type, compiled to the bare string where possible.
 */
package com.normetra.mobile.data.repositories.upsell

@JvmInline
internal value class UpSellPlan(val value: String)
