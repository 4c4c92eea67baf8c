/*
 * Builds one Loaded state for each LocationDetails item and emits it to the wrapped downstream
 * collector. For every item it calls the live chat and cancel phone use cases again and re-reads
 * the remote config values through the view model, so each state is assembled from what those
 * sources return at that moment.
 */
package com.normetra.mobile.features.settings.plan_billing.manage_subscription

import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatType
import com.normetra.mobile.data.usecase.toChatUri
import com.normetra.mobile.features.settings.plan_billing.manage_subscription.ManageSubscriptionUiState.Loaded
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector

class ManageSubscriptionFlowCollector(
    private val collector: FlowCollector<Loaded>,
    private val liveChatStatusUseCase: LiveChatStatusUseCase,
    private val viewModel: ManageSubscriptionViewModel,
    private val cancelPhoneStatusUseCase: CancelPhoneStatusUseCase
) : FlowCollector<LocationDetails> {
    /**
     * Suspends until the downstream emit returns, so upstream waits on it, and an exception from
     * any use case ends the upstream collection.
     */
    override suspend fun emit(value: LocationDetails) {
        // Read once and used twice: chat support is shown for any type other than NONE, and the
        // same type builds the chat URI from the location's country, which is null when the
        // address is null.
        val liveChatStatus = liveChatStatusUseCase()
        // Reaching the repository through the view model depends on its remoteConfigRepository
        // being visible outside that class.
        val manageSubscriptionOptions = viewModel.remoteConfigRepository.manageSubscriptionOptions
        collector.emit(
            Loaded(
                locationName = value.location.name,
                showChatSupport = liveChatStatus.chatType != LiveChatType.NONE,
                isCancelEnabled = manageSubscriptionOptions.cancel,
                isDowngradeEnabled = manageSubscriptionOptions.changePlan,
                isDeleteAccountEnabled = manageSubscriptionOptions.deleteAccount,
                cancelPhoneStatus = cancelPhoneStatusUseCase(),
                hasSaveOffer = viewModel.remoteConfigRepository.cancelSaveOfferPresented,
                liveChatUri = liveChatStatus.chatType.toChatUri(value.location.address?.country)
            )
        )
    }
}
