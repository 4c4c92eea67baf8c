/*
 * Wraps the pending setup click lambda in its own distinct type.
 */
package com.normetra.mobile.features.dashboard.cameras

@JvmInline
value class OnPendingSetupClick(val value: () -> Unit)
