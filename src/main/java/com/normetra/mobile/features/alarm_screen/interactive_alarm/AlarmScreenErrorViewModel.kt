/*
 * Builds the error dialog's state for the interactive alarm screen. The error reason picks three
 * content string ids, which are looked up in the string catalog and mapped into a UI state flow.
 * That flow starts from a default AlarmScreenErrorUiState, runs only while collected, and stops as
 * soon as the last collector leaves. Exiting sends a null alarm action through the repository, and
 * viewing logs the reason to analytics.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AlarmScreenErrorReason
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for AlarmScreenErrorView.
 */
class AlarmScreenErrorViewModel(
    private val alarmRepo: InteractiveAlarmExperienceRepository,
    private val analytics: InteractiveAlarmAnalytics,
    stringCatalog: ContentfulStringCatalog,
    errorReason: AlarmScreenErrorReason
): ViewModel() {

    /**
     * Only NO_ACTION gets its own strings; every other reason falls through to the generic error
     * strings.
     */
    private val stringIds = run {
        when (errorReason) {
            AlarmScreenErrorReason.NO_ACTION -> ErrorStringIds(
                headline = AlarmScreenContentfulIds.TemporaryNoActionHeadline,
                body = AlarmScreenContentfulIds.TemporaryNoActionBody,
                button = AlarmScreenContentfulIds.TemporaryNoActionButton
            )
            // Default to using the generic error view
            else -> ErrorStringIds(
                headline = AlarmScreenContentfulIds.GenericErrorDialogHeadline,
                body = AlarmScreenContentfulIds.GenericErrorDialogBody,
                button = AlarmScreenContentfulIds.GenericErrorDialogButton
            )
        }
    }

    /**
     * An id missing from the catalog result becomes an empty string, so the dialog shows blank
     * text rather than failing; if only the headline comes back, body and button stay empty.
     */
    val uiState: StateFlow<AlarmScreenErrorUiState> =
        stringCatalog.getStrings(setOf(stringIds.headline.id, stringIds.body.id, stringIds.button.id))
            .map {
                AlarmScreenErrorUiState(
                    headline = it[stringIds.headline.id] ?: "",
                    body = it[stringIds.body.id] ?: "",
                    buttonText = it[stringIds.button.id] ?: ""
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(0),
                initialValue = AlarmScreenErrorUiState()
            )


    fun exitAlarmScreen() {
        // The send runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            alarmRepo.sendAlarmActions(null)
        }
    }

    fun logScreenViewed(errorReason: AlarmScreenErrorReason) {
        analytics.logErrorScreenViewed(errorReason)
    }

    /**
     * Groups the three ids so one choice feeds both the lookup set and the map keys.
     */
    private data class ErrorStringIds(val headline: AlarmScreenContentfulIds,
                              val body: AlarmScreenContentfulIds,
                              val button: AlarmScreenContentfulIds)
}
