/*
 * Handles each pager index by mapping it to a DashboardTabType, passing its route page to
 * onPageSelected, logging the view, then calling nudgeBraze.
 */
package com.normetra.mobile.features.dashboard

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class PageSelectedCollector(
    private val onPageSelected: (DashboardRoutePage) -> Unit,
    private val viewModel: DashboardMainContentViewModel,
    private val context: Context,
    private val userDrag: MutableState<Boolean>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val type = DashboardTabType.byIndex(value)
        onPageSelected(type.toRoutePage())
        // A true userDrag is logged as SWIPE, otherwise as TAB_CLICK.
        viewModel.onPageViewed(
            type,
            if (userDrag.value) NavigationAction.SWIPE else NavigationAction.TAB_CLICK,
        )
        nudgeBraze(context, type)
    }
}
