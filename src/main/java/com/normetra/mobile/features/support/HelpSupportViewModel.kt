/*
 * Builds the state for the help-and-support screen. The live chat status is read once, at
 * construction, and turned into chat card state. uiState then maps each non-null current location
 * through LocationUiStateFlow and LocationUiStateCollector into a HelpSupportUiState that reuses
 * that chat card state. Property order matters: chatCardUiState must be set before uiState,
 * because uiState's initial value and the collector both read it from this model.
 */
package com.normetra.mobile.features.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.model.DateTimeWindowValues
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.HelpSupportLiveChatStatus
import com.normetra.mobile.data.usecase.HelpSupportLiveChatStatusUseCase
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.click_to_cancel.ClickToCancelEligibilityUseCase
import com.normetra.mobile.features.click_to_cancel.toAnalyticsValue
import java.util.Calendar
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn

internal class HelpSupportViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    internal val clickToCancelUseCase: ClickToCancelEligibilityUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val liveChatUseCase: HelpSupportLiveChatStatusUseCase,
    internal val appFeatures: AppFeatures,
) : ViewModel() {

    /**
     * The use case is invoked only here, so the chat status and its card, including isOpen, keep
     * their construction-time values for the life of this model.
     */
    internal val liveChatStatus = liveChatUseCase()
    internal val chatCardUiState = initChatCardUiState(liveChatStatus)

    /**
     * Null locations are filtered out, so the initial value, which holds only the chat card, stays
     * until a location arrives; Lazily starts collecting at the first subscriber and keeps going
     * until viewModelScope is cancelled.
     */
    val uiState: StateFlow<HelpSupportUiState> =
        LocationUiStateFlow(
            locationDetailsRepository.currentLocationFlow.filterNotNull(),
            model = this,
        )
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                HelpSupportUiState(chatCardUiState = chatCardUiState),
            )

    /**
     * Observers of this LiveData and of uiState read the same shared StateFlow.
     */
    val uiStateLiveData: LiveData<HelpSupportUiState> = uiState.asLiveData()

    private fun initChatCardUiState(chatCardStatus: HelpSupportLiveChatStatus): ChatCardUiState {
        val chatCardHours = chatCardStatus.chatWindow
        val workHoursConfig = getConfiguration(chatCardHours)

        return ChatCardUiState(
            days = chatCardHours.daysOfTheWeek,
            startHour = chatCardHours.startHour,
            startMinute = chatCardHours.startMinute,
            endHour = chatCardHours.endHour,
            endMinute = chatCardHours.endMinute,
            isOpen = chatCardStatus.isChatOpen,
            configuration = workHoursConfig,
            hoursOfOperationText = chatCardHours.hoursOfOperationText,
        )
    }

    /**
     * The branches are checked in order, so the all-seven-days cases win over the rest; Calendar
     * numbers the days from SUNDAY = 1 to SATURDAY = 7.
     */
    private fun getConfiguration(chatCardHours: DateTimeWindowValues): WorkHoursConfiguration {
        val allDaysOfWeek = listOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
        )

        return when {
            // For example, all seven days with 9:00 to 9:00 is ALWAYS_OPEN, while all seven days
            // with 9:00 to 17:00 falls through to SEVEN_DAYS_A_WEEK; containsAll also matches
            // lists that hold duplicates.
            chatCardHours.daysOfTheWeek.containsAll(allDaysOfWeek) &&
                chatCardHours.startHour == chatCardHours.endHour &&
                chatCardHours.startMinute == chatCardHours.endMinute -> WorkHoursConfiguration.ALWAYS_OPEN

            chatCardHours.daysOfTheWeek.containsAll(allDaysOfWeek) -> WorkHoursConfiguration.SEVEN_DAYS_A_WEEK

            chatCardHours.daysOfTheWeek.isEmpty() -> WorkHoursConfiguration.ALWAYS_CLOSED

            else -> {
                // Each adjacent pair must rise by exactly one, in list order: [2, 3, 4] (Monday to
                // Wednesday) is consecutive, and [2, 4] is not. [7, 1] (Saturday, Sunday) also
                // counts as non-consecutive, since there is no wrap-around. A single day skips the
                // loop and is CONSECUTIVE_DAYS.
                for (index in 0 until chatCardHours.daysOfTheWeek.size - 1) {
                    if (chatCardHours.daysOfTheWeek[index] + 1 != chatCardHours.daysOfTheWeek[index + 1]) {
                        // This returns from getConfiguration itself, not just from the loop.
                        return WorkHoursConfiguration.NON_CONSECUTIVE_DAYS
                    }
                }

                WorkHoursConfiguration.CONSECUTIVE_DAYS
            }
        }
    }

    /**
     * Tags the event with the help-and-support entry point, the same one the collector passes to
     * the eligibility check for this card.
     */
    fun subscriptionCardClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Subscription_Help_Tapped,
            "Source" to ManageSubscriptionEntryPoint.HELP_AND_SUPPORT.toAnalyticsValue(),
        )
    }
}
