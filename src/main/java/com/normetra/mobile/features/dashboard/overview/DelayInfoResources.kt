/*
 * Pairs two Int ids as one value with field-by-field equality.
 */
package com.normetra.mobile.features.dashboard.overview

data class DelayInfoResources(val resId: Int, val actionResId: Int)
