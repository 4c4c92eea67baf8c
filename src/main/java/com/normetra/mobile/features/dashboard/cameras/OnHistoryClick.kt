/*
 * Wraps the history click lambda in its own distinct type.
 */
package com.normetra.mobile.features.dashboard.cameras

@JvmInline
internal value class OnHistoryClick(val value: () -> Unit)
