/*
 * Supplies a preview lambda that renders EditPropertyNameScreen with the name "Home" and three
 * no-op callbacks.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.property_name

import androidx.compose.runtime.Composable

internal val editPropertyNameScreenPreview: @Composable () -> Unit = {
    EditPropertyNameScreen(
        EditPropertyUiState(propertyName = "Home"),
        {},
        {},
        {}
    )
}
