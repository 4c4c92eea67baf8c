/*
 * Serializable singleton that carries no data, so only its type identifies it.
 */
package com.normetra.mobile.features.dashboard.inbox

import kotlinx.serialization.Serializable

@Serializable
object InboxScreenRoute
