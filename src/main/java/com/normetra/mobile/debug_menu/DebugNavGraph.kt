/*
 * Empty serializable object, so it can serve as a type-safe navigation route.
 */
package com.normetra.mobile.debug_menu

import kotlinx.serialization.Serializable

@Serializable
object DebugNavGraph
