/*
 * Exposes the declined-dispatch dialog text as a state stream and lets the screen leave the alarm
 * flow. Three catalog strings are requested and mapped into one UI state. Collection upstream runs
 * only while the UI subscribes. Exiting goes through the alarm repository rather than local state.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AlarmScreenDispatchFailedViewModel(
    private val alarmRepository: InteractiveAlarmExperienceRepository,
    stringCatalog: ContentfulStringCatalog
) : ViewModel() {
    /**
     * Before the catalog emits, collectors see the default state with every field empty;
     * WhileSubscribed() with no timeout stops the lookup as soon as the last collector leaves.
     */
    val uiState: StateFlow<AlarmScreenDispatchFailedUiState> = stringCatalog.getStrings(
        setOf(
            ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogHeadline.id.value),
            ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogBody.id.value),
            ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogButton.id.value)
        )
    ).map {
        // Each key mirrors one requested id, so any string absent from the emitted map falls back
        // to an empty string instead of null.
        AlarmScreenDispatchFailedUiState(
            headline = it[ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogHeadline.id.value)] ?: "",
            body = it[ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogBody.id.value)] ?: "",
            buttonText = it[ContentfulStringId(AlarmScreenContentfulIds.DispatchDeclinedDialogButton.id.value)]  ?: ""
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        AlarmScreenDispatchFailedUiState()
    )

    fun exitAlarmScreen() {
        // Launched in viewModelScope, so the send is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch {
            alarmRepository.sendAlarmActions(null)
        }
    }
}
