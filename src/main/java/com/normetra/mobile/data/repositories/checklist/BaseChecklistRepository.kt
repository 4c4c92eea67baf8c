/*
 * Builds the checklist for the current location and records completed items. refreshItems loads
 * the preferences stored for the location id under prefsKey, keeps the items the subclass accepts
 * for that location, and publishes them with their completion state. markComplete writes newly
 * completed items back to those preferences and then calls refreshItems. Failures are logged and
 * swallowed, leaving checklistItems at its last value.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.checklist.ChecklistItemData
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.preferences.UserPreferenceType
import com.normetra.mobile.preferences.model.ChecklistItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseChecklistRepository<Item : ChecklistItem>(
    val userPreferencesProvider: () -> AndroidUserPreferences,
    val locationDetailsRepository: LocationDetailsRepository,
    val analyticsRepository: AnalyticsRepository,
    val scope: CoroutineScope,
) : ChecklistRepository<Item> {
    /**
     * The provider runs on first access, so only when items are first refreshed or marked, not
     * when the repository is built.
     */
    private val userPreferences by lazy { userPreferencesProvider.invoke() }
    /**
     * Starts empty, so collectors see an empty list until the first successful refreshItems.
     */
    private val _checkListItems = MutableStateFlow(listOf<ChecklistItemData>())
    override val checklistItems: StateFlow<List<ChecklistItemData>> = _checkListItems

    abstract val prefsKey: UserPreferenceType.Checklist<Item>
    /**
     * Subclass filter used both when listing and when marking, so an item rejected here is never
     * shown and never recorded as done.
     */
    protected abstract fun Item.validForLocation(locationDetails: LocationDetails): Boolean
    protected abstract val checklistTypeAnalytic: String

    override suspend fun refreshItems() {
        try {
            // With no location yet, nothing is published and the previous list stays.
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: run {
                return
            }
            val preferences =
                userPreferences.checklistPreferences(locationDetails.location.locationId).read(
                    prefsKey
                )

            val items = if (isListEligible()) {
                preferences.getAvailableListItems()
                    .filter { it.validForLocation(locationDetails) }
                    .map { item ->
                        ChecklistItemData(
                            checklistItem = item,
                            isCompleted = preferences.isComplete(item),
                            titleId = ContentfulStringId(item.rowHeaderId),
                            descriptionId = ContentfulStringId(item.rowBodyId)
                        )
                    }
            } else {
                // An ineligible list publishes empty instead of keeping the previous items.
                listOf()
            }
            _checkListItems.update { items }
        } catch (exception: Exception) {
            Timber.e(
                exception,
                "Error - unable to refresh checklist items for $prefsKey"
            )
        }
    }

    override suspend fun markComplete(vararg items: Item) {
        try {
            // Eligibility is checked first, so an ineligible list neither writes nor sends
            // analytics.
            if (!isListEligible()) return

            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: run {
                return
            }

            val checklistPreferences =
                userPreferences.checklistPreferences(locationDetails.location.locationId)
            val preferences = checklistPreferences.read(prefsKey)

            val validItems = items.filter { it.validForLocation(locationDetails) }

            // Example: marking a and b, with b already complete, sends one event for a and writes
            // once. If both are complete, nothing is sent or written.
            val unCompletedItems = validItems.filter { !preferences.isComplete(it) }

            unCompletedItems.forEach {
                // This only changes the preferences read above. Nothing is stored until the write
                // below.
                preferences.markAsComplete(it)
                analyticsRepository.send(
                    analyticsEvent = AnalyticsEvent.Checklist_Item_Completed,
                    "type" to checklistTypeAnalytic,
                    "item" to it.key,
                )
            }

            if (unCompletedItems.isEmpty()) return

            checklistPreferences.write(preferences)
            // Re-reads the stored preferences so checklistItems shows the new state.
            refreshItems()
        } catch (exception: Exception) {
            Timber.e(exception, "Error - unable to mark $items completed")
        }
    }

    override fun markComplete(items: Array<Item>, markCompleteListener: ChecklistRepository.MarkCompleteListener) {
        // Lets non-suspending callers mark items. The listener runs after the suspend overload
        // returns, including after its early returns and logged errors.
        scope.launch {
            markComplete(*items)
            markCompleteListener.onComplete()
        }
    }
}
