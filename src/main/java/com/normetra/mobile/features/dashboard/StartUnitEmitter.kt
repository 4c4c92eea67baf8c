/*
 * Sends a single Unit to the receiving collector and suspends until it is handled.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Unit>.emitStartUnit() {
    emit(Unit)
}
