/*
 * Turns a stream of location details into a stream of loaded screen states by handing each
 * upstream item to a ManageSubscriptionFlowCollector wrapped around the downstream collector.
 * Nothing runs until collect is called, and every call collects upstream anew with its own
 * wrapper.
 */
package com.normetra.mobile.features.settings.plan_billing.manage_subscription

import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.features.settings.plan_billing.manage_subscription.ManageSubscriptionUiState.Loaded
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each location update of [upstream] to a loaded UI state. */
class ManageSubscriptionFlow(
    private val upstream: Flow<LocationDetails>,
    private val liveChatStatusUseCase: LiveChatStatusUseCase,
    private val viewModel: ManageSubscriptionViewModel,
    private val cancelPhoneStatusUseCase: CancelPhoneStatusUseCase
) : Flow<Loaded> {

    override suspend fun collect(collector: FlowCollector<Loaded>) {
        // Upstream items, completion and any thrown exception pass straight through this call to
        // the caller of collect.
        upstream.collect(
            ManageSubscriptionFlowCollector(
                collector,
                liveChatStatusUseCase,
                viewModel,
                cancelPhoneStatusUseCase
            )
        )
    }
}
