/*
 * Holds the whole address edit screen state as one immutable snapshot that the view model replaces
 * through copy. It starts in the loading state, and uiEvents queues pending one-shot events until
 * they are marked handled.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

data class EditAddressUiState(
    val isErrorLoading: Boolean = false,
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val isRefreshing: Boolean = false,
    val shouldShowUSCountyField: Boolean = false,
    val shouldShowTimeZoneField: Boolean = false,
    val shouldShowPropertyTypeField: Boolean = false,
    val hasTimeZoneError: Boolean = false,
    val shouldShowFullForm: Boolean = false,
    val criticalErrorState: CriticalErrorState = CriticalErrorState.NoErrors,
    val editAddressData: EditAddressData = EditAddressData(),
    val editAddressWarningData: EditAddressWarningData? = null,
    val editAddressSuggestionData: EditAddressSuggestionData? = null,
    val uiEvents: List<EditAddressUiEvent> = emptyList(),
)
