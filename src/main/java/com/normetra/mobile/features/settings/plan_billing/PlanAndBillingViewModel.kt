/*
 * Loads the plan and billing details once, when the view model is created, and publishes them
 * through uiState. The init coroutine emits Loading, finds the current subscription from the first
 * emitted sid and the fetched user, then checks whether that subscription is suspended. An active
 * suspension ends with a paused-plan state; otherwise dashboard upsells are fetched and the full
 * plan details are published. A failed user or subscription lookup becomes an Error state, while a
 * failed suspension lookup simply falls through to the unpaused path.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.models.local.UpsellResponseLocal
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.repositories.upsell.SubscriptionUpsellRepository
import com.normetra.mobile.data.usecase.GetUserUseCase
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.common.enums.PlanSku
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.utils.RegionUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

class PlanAndBillingViewModel(
    private val upsellRepository: SubscriptionUpsellRepository,
    private val sidRepository: SidRepository,
    private val subscriptionSuspendedRepository: SubscriptionSuspendedRepository,
    private val getUserUseCase: GetUserUseCase
) : ViewModel() {

    /**
     * Only this view model writes states; the screen observes the read-only uiState below.
     */
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    init {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            val subscription = getSubscription()
            if (subscription == null) {
                _uiState.value =
                    UiState.Error(IllegalStateException("No subscription"))
                return@launch
            }
            val sid = subscription.sid

            // Any thrown exception except cancellation becomes null, so the screen shows the
            // normal plan instead of failing; cancellation is rethrown so the coroutine still
            // stops.
            val suspensionState = try {
                subscriptionSuspendedRepository.getSuspensionState(sid)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                null
            }

            // A paused plan shows the suspension plan's name instead of the current plan details
            if (suspensionState != null && suspensionState.state == SubscriptionSuspension.State.ACTIVE) {
                // This path never sets price, bill interval or upsell, so FinishedLoading keeps
                // its defaults: empty price, UNKNOWN interval, no upsell.
                val planSku = PlanSku.fromJson(suspensionState.suspensionPlanSku)
                _uiState.value = UiState.FinishedLoading(
                    hasBaseStation = subscription.hasBaseStation(),
                    planName = planSku.title(),
                    planPaused = true,
                    subscription = subscription
                )
                return@launch
            }

            // A subscription without a planSku skips the upsell request, and the null result means
            // no upsell is shown.
            val upsellResult = subscription.planSku?.let {
                upsellRepository.getUpsells(it, UpsellType.DASHBOARD, false)
            }
            val isShowingUpsell = isShowingUpsell(upsellResult)
            val planName = subscription.planName
            val planPrice =
                RegionUtility.getPriceWithCurrencySymbol(subscription.price, subscription.currency)
            val billInterval = subscription.billInterval

            _uiState.value = UiState.FinishedLoading(
                isShowingUpsell = isShowingUpsell,
                hasBaseStation = subscription.hasBaseStation(),
                planName = planName,
                planPrice = planPrice,
                billInterval = billInterval,
                subscription = subscription
            )
        }
    }

    /**
     * Returns null when the user fetch throws, the user is null, or the sid lookup throws. If the
     * flow completes without emitting, a null sid is passed to the lookup unchanged.
     */
    private suspend fun getSubscription(): SsSubscription? {
        val sid = sidRepository.sidFlow.firstOrNull()
        val user = try {
            getUserUseCase()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            return null
        }

        return try {
            user?.getSubscriptionForSid(sid)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }
    }

    /**
     * True only for a Success result holding at least one DEFAULT-template upsell. For example, a
     * list with one DEFAULT entry among others gives true, and an empty list gives false.
     */
    private fun isShowingUpsell(upsellResult: RemoteRepositoryResult<UpsellResponseLocal>?): Boolean {
        return when (upsellResult) {
            null -> false
            is RemoteRepositoryResult.Error -> false
            is RemoteRepositoryResult.Success -> {
                upsellResult.data.upsells.firstOrNull {
                    it.template == UpsellTemplate.DEFAULT
                } != null
            }
        }
    }
}
