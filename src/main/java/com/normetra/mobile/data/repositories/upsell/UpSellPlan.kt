package com.normetra.mobile.data.repositories.upsell

@JvmInline
private value class UpSellPlan(val value: String)
