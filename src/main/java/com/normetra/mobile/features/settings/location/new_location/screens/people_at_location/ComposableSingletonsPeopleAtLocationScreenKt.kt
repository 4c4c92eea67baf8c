package com.normetra.mobile.features.settings.location.new_location.screens.people_at_location

import androidx.compose.runtime.Composable

/**
 * Holds the preview lambda in one object so every preview shares the same instance.
 */
internal object ComposableSingletonsPeopleAtLocationScreenKt {
    // Sample screen content with two adults and one child, used for previews.
    val peopleAtLocationPreview: @Composable () -> Unit = {
        PeopleAtLocationScreen(
            uiState = PeopleAtLocationUiState(
                numAdults = 2,
                numChildren = 1
            ),
            onBackClicked = {},
            onNumAdultsSelected = { _, _ -> },
            onNumChildrenSelected = { _, _ -> })
    }
}
