/*
 * Collects Int values from a flow and animates the ScrollState to each emitted value in turn.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

internal class OverviewTabScrollCollector(private val scrollState: ScrollState) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        scrollState.animateScrollTo(value)
    }
}
