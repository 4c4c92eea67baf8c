package com.normetra.mobile.core

/**
 * One queued navigation request with a unique id, sender code and optional payload.
 */
data class NavigationSignal(val id: Long, val sender: Int, val arguments: Any?)
