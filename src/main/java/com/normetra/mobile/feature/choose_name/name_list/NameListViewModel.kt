/*
 * Maps each repository name list into a NameListUiState and passes the screen's three events
 * straight to analytics.
 */
package com.normetra.mobile.feature.choose_name.name_list

import androidx.lifecycle.ViewModel

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.choose_name.ChooseNameRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class NameListViewModel(
    repository: ChooseNameRepository,
    private val analytics: NameListAnalytics,
    label: CharSequenceHolder?,
    body: CharSequenceHolder
) : ViewModel() {

    /**
     * Nothing runs until uiState is collected. Each list the repository emits becomes a new state
     * that pairs the constant label and body with that list. A null label stays null.
     */
    internal val uiState: Flow<NameListUiState> = repository.chooseNameList.map { nameList ->
        NameListUiState(label, body, nameList.popularNames, nameList.otherNames)
    }

    internal fun onViewed() = analytics.onScreenViewed()

    internal fun onCustomNameOptionSelected() = analytics.onCustomNameOptionSelected()

    internal fun onNameSelected(name: String) = analytics.onNameSelected(name)
}
