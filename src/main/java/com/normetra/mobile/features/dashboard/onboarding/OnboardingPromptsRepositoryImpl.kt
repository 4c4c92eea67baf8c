/*
 * Turns refresh signals, the current location and forced debug cards into onboarding prompt cards.
 * Each dashboard refresh or triggerRefresh call restarts collection of the current location. A
 * non-null forced list replaces the use case's results. eligibleCardsFlow streams cards one at a
 * time, while visiblePrompts gathers them into a list and hides cards dismissed in memory.
 * externalScope must stay active, because it runs the reset of dismissed cards and shares
 * visiblePrompts.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingPromptsRepositoryImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val dashboardRepository: DashboardRepository,
    private val getEligibleOnboardingPromptsUseCase: GetEligibleOnboardingPromptsUseCase,
    private val externalScope: CoroutineScope,
    // Forced debug cards; defaults to OnboardingDebugFlags.forcedCardsV2
    private val forcedCardsV2: StateFlow<List<OnboardingPromptType>?> = OnboardingDebugFlags.forcedCardsV2,
) : OnboardingPromptsRepository {

    /**
     * Has no replay, so a signal emitted while nothing collects the trigger is dropped.
     */
    private val _refreshTrigger = MutableSharedFlow<Unit>()

    // Every refresh signal restarts collection of the current location. onStart emits once so the
    // location is loaded immediately on start.
    private val _trigger = merge(dashboardRepository.doRefresh, _refreshTrigger)
        .onStart { emit(Unit) }
        .transformLatest { emitAll(locationDetailsRepository.currentLocationFlow) }

    /**
     * combine waits until both sources have emitted, and forcedCardsV2 always has a value.
     * transformLatest cancels the stream still running for an older location or forced list.
     */
    override val eligibleCardsFlow: Flow<OnboardingPromptType> = combine(_trigger, forcedCardsV2) { details, forced ->
        details to forced
    }.transformLatest { (details, forced) ->
        val cardsToEmit = when {
            forced != null -> forced.asFlow()
            details == null -> emptyFlow()
            else -> getEligibleOnboardingPromptsUseCase(details)
        }
        emitAll(cardsToEmit)
    }

    // Cards dismissed locally. Reset whenever the forced cards change.
    private val _locallyDismissedTypes = MutableStateFlow<Set<OnboardingPromptType>>(emptySet())

    init {
        // Reset local dismissed set whenever the forced cards change (equality check, covering
        // null/non-null transitions).
        var previous: List<OnboardingPromptType>? = forcedCardsV2.value
        externalScope.launch {
            forcedCardsV2.collect { current ->
                if (current != previous) {
                    _locallyDismissedTypes.value = emptySet()
                    previous = current
                }
            }
        }
    }

    // Complete list of eligible cards, gathered anew on each trigger.
    private val _allEligibleCards: Flow<List<OnboardingPromptType>> = combine(_trigger, forcedCardsV2) { details, forced ->
        details to forced
    }.transformLatest { (details, forced) ->
        when {
            // A forced list wins even when the location is null.
            forced != null -> emit(forced)

            details == null -> emit(emptyList())

            else -> {
                // The list is emitted only after the use-case flow completes; if that flow never
                // completes, nothing is emitted for this location.
                val cards = mutableListOf<OnboardingPromptType>()
                getEligibleOnboardingPromptsUseCase(details).collect { cards.add(it) }
                emit(cards.toList())
            }
        }
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream running for five seconds after the last subscriber
     * leaves. An empty list shows until the first list is built.
     */
    override val visiblePrompts: StateFlow<List<OnboardingPromptType>> = combine(
        _allEligibleCards,
        _locallyDismissedTypes,
    ) { allCards, localDismissed ->
        allCards.filter { it !in localDismissed }
    }.stateIn(
        scope = externalScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList(),
    )

    /**
     * Adding a type that is already dismissed leaves the set unchanged. Dismissals live only in
     * memory until the forced cards change.
     */
    override fun addLocallyDismissed(type: OnboardingPromptType) {
        _locallyDismissedTypes.update { it + type }
    }

    override fun triggerRefresh() {
        // Launched so callers need not suspend.
        externalScope.launch { _refreshTrigger.emit(Unit) }
    }

    override fun resetSessionState() {
        getEligibleOnboardingPromptsUseCase.resetSessionState()
    }

    override fun getPromptFunctions() = getEligibleOnboardingPromptsUseCase.getPromptFunctions()
}
