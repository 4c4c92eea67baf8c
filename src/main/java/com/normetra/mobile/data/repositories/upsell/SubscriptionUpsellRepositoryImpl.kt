package com.normetra.mobile.data.repositories.upsell

import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.models.local.UpsellResponseLocal
import com.normetra.mobile.data.network.sources.subscription_upsell.SubscriptionUpsellDataSource
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.apphubservice.enums.UpsellAction
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SubscriptionUpsellRepositoryImpl(
    private val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepo: LocationDetailsRepository,
    private val dataSource: SubscriptionUpsellDataSource,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val externalScope: CoroutineScope,
    private val subscriptionSuspendedRepository: SubscriptionSuspendedRepository,
    private val clock: Clock = Clock.systemUTC(),
    private val appFeatures: AppFeatures,
) : SubscriptionUpsellRepository {

    private val cacheDuration = Duration.ofHours(24)
    private var lastRefreshTimeStamp: Instant = Instant.EPOCH
    private val _upsells = MutableStateFlow<Map<UpSellPlan, UpsellResponseLocal>>(emptyMap())
    private val mutex = Mutex()
    override val locationUpsells: StateFlow<UpsellResponseLocal> = combine(
        locationDetailsRepo.currentLocationFlow.filterNotNull(),
        userAccountRepository.userAccountFlow.filterNotNull(),
    ) { locationDetails, account -> locationDetails to account }
        .transformLatest { (locationDetails, account) ->
            if (!account.isOwnerOfLocation(locationDetails) ||
                isPlanSuspended(locationDetails)
            ) {
                emitAll(flowOf(UpsellResponseLocal()))
            } else {
                emitAll(
                    _upsells.map { upsells ->
                        upsells[UpSellPlan(locationDetails.location.capabilityPlanId)] ?: UpsellResponseLocal()
                    }
                )
            }
        }
        .stateIn(scope = externalScope, started = SharingStarted.WhileSubscribed(), initialValue = UpsellResponseLocal())

    override fun load() {
        externalScope.launch {
            locationDetailsRepo.currentLocationFlow.collectLatest { locationDetails ->
                if (!appFeatures.isFeatureAvailable(AppFeature.UPGRADE) || locationDetails == null) return@collectLatest
                try {
                    load(locationDetails = locationDetails)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    crashlyticsRepository.log(e)
                }
            }
        }
    }

    override suspend fun getUpsells(
        planSku: String,
        type: UpsellType,
        forceRefresh: Boolean
    ): RemoteRepositoryResult<UpsellResponseLocal> = try {
        RemoteRepositoryResult.Success(UpsellResponseLocal(dataSource.getUpsells(planSku, type.value).upsells))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        crashlyticsRepository.log(e)
        RemoteRepositoryResult.Error()
    }

    private suspend fun load(locationDetails: LocationDetails) {
        val planId = locationDetails.location.capabilityPlanId
        if (planId.isEmpty()) return

        val account = userAccountRepository.userAccountFlow.firstOrNull()
        if (account?.isOwnerOfLocation(locationDetails) == false) return

        if (isPlanSuspended(locationDetails = locationDetails)) return

        mutex.withLock {
            val currentMap = _upsells.value.toMutableMap()
            if (currentMap.containsKey(UpSellPlan(planId)) &&
                Duration.between(
                    lastRefreshTimeStamp,
                    clock.instant()
                ) <= cacheDuration
            ) {
                return@withLock
            }

            val response = dataSource.getUpsells(planId, null)
            val localResponse = UpsellResponseLocal(response.upsells)
            val localResponseWithoutUnknownUpsells = localResponse.copy(
                upsells = localResponse.upsells.filter { upsell -> upsell.action != UpsellAction.Unknown }
            )

            lastRefreshTimeStamp = clock.instant()
            currentMap[UpSellPlan(planId)] = localResponseWithoutUnknownUpsells
            _upsells.update { currentMap }
        }
    }

    private suspend fun isPlanSuspended(locationDetails: LocationDetails) = try {
        subscriptionSuspendedRepository.getSuspensionState(sid = locationDetails.location.locationId)?.state == SubscriptionSuspension.State.ACTIVE
    } catch (e: Exception) {
        // Conservatively assume plan is suspended if no suspension state can be obtained
        if (e is CancellationException) throw e
        crashlyticsRepository.log(e)
        true
    }
}
