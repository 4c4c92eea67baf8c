/*
 * Builds a preview of the name list screen. A stub repository supplies fixed popular and other
 * names, and the view model maps them, with a constant label and body, into the state the screen
 * shows. Every navigation and selection callback is an empty lambda kept by remember, so taps in
 * the preview do nothing.
 */
package com.normetra.mobile.feature.choose_name.name_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.feature.choose_name.ChooseNameList
import com.normetra.mobile.feature.choose_name.ChooseNameRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Preview content for [NameListScreen], backed by a stub repository and no-op analytics.
 */
internal val nameListScreenPreview: @Composable () -> Unit = {
    val viewModel = NameListViewModel(
        object : ChooseNameRepository {
            // The getter makes a new MutableStateFlow on each read. The flows hold equal lists:
            // three popular names and eight others. NameListViewModel reads this property only
            // once, when its uiState is created, so the preview gets one flow.
            override val chooseNameList: StateFlow<ChooseNameList>
                get() = MutableStateFlow(
                    ChooseNameList(
                        popularNames = listOf(
                            "Living Room",
                            "Office",
                            "Front Door"
                        ),
                        otherNames = listOf(
                            "Kitchen",
                            "Back Door",
                            "Master Bedroom",
                            "Garage",
                            "Basement",
                            "Shed",
                            "Cookie Jar",
                            "Liquor Cabinet"
                        )
                    )
                )
        },
        label = CharSequenceHolder.Value("Label"),
        body = CharSequenceHolder.Value("Body"),
        analytics = object : NameListAnalytics {
            // All three analytics methods do nothing, so selections made in the preview are not
            // recorded.
            override fun onScreenViewed() = Unit
            override fun onCustomNameOptionSelected() = Unit
            override fun onNameSelected(name: String) = Unit
        }
    )
    NameListScreen(
        viewModel = viewModel,
        onNavigateBack = remember { {} },
        onCustomNameOptionSelected = remember { {} },
        onCustomButtonClickPreviousScreen = remember { {} },
        onNameSelected = remember { {} }
    )
}
