/*
 * Wraps the live click lambda in its own distinct type.
 */
package com.normetra.mobile.features.dashboard.cameras

@JvmInline
value class OnLiveClick(val value: () -> Unit)
