package com.normetra.mobile.features.settings.location.new_location.screens.address

import android.content.res.Configuration
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Doubles as its own preview, taking each state from EditAddressUiStateProvider; the default no-op
 * callbacks let it render without a caller.
 */
@Composable
@Preview(showBackground = true)
internal fun EditAddressScreen(
    @PreviewParameter(EditAddressUiStateProvider::class) uiState: EditAddressUiState,
    sendIntent: (EditAddressIntent) -> Unit = { },
    onBack: (EditAddressData) -> Unit = { }
) {
    // selectedCountry must equal the id of one entry in countries, otherwise first throws
    // NoSuchElementException.
    val country = uiState.data.countries.first { c -> uiState.data.selectedCountry == c.id }.enum
    // Remembered without a key, so the six flags keep their values across recompositions even when
    // uiState changes; only the first starts true.
    val stateFlag1 = remember { mutableStateOf(true) }
    val stateFlag2 = remember { mutableStateOf(false) }
    val stateFlag3 = remember { mutableStateOf(false) }
    val stateFlag4 = remember { mutableStateOf(false) }
    val stateFlag5 = remember { mutableStateOf(false) }
    val stateFlag6 = remember { mutableStateOf(false) }
    // Keyed on uiState.data, so a new data value from uiState throws away local edits and reseeds
    // the editable copy.
    val data = remember(uiState.data) { mutableStateOf(uiState.data) }
    // Saving only forwards the edited data as a SaveAddressData intent through sendIntent.
    val onSave: (EditAddressData) -> Unit = { savedData -> sendIntent(EditAddressIntent.SaveAddressData(savedData)) }
}

/**
 * Each check must pass: street1, city and state non-blank, verifyZipError false for the zip and
 * country, and a timezone chosen only when the field is shown; a null state or a blank city each
 * fail.
 */
private fun EditAddressData.canSave(country: SsCountry, verifyZipError: (String, SsCountry) -> Boolean, showingTimeZone: Boolean): Boolean {
    return address.street1.isNotBlank() &&
            address.city.isNotBlank() &&
            !address.state.isNullOrBlank() &&
            !verifyZipError(address.zip, country) &&
            (!showingTimeZone || timeZoneEnum != null)
}

/**
 * Each read/write pair just reads or sets the MutableState value, so a write recomposes any
 * composable that reads it.
 */
private fun readFlag1(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag1(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag2(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag3(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag3(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag4(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag5(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag5(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag6(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeFlag6(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Save is enabled only when the edited data differs from the initial data and is valid
@Composable
private fun EditAddressToolbar(
    onBack: (EditAddressData) -> Unit,
    data: MutableState<EditAddressData>,
    initialData: EditAddressData,
    country: SsCountry,
    verifyZipError: (String, SsCountry) -> Boolean,
    uiState: EditAddressUiState,
    onSave: (EditAddressData) -> Unit
) {
    // Back hands over the current edited data, not initialData, so the caller receives unsaved
    // edits.
    PageTemplateLayoutToolbar(title = stringResource(R.string.edit_address), showBackButton = true, onBackClick = { onBack(data.value) }) {
        // Comparison uses equals, so editing fields back to their initial values disables Save
        // again.
        Button(onClick = { onSave(data.value) }, text = stringResource(R.string.action_settings_save), hierarchy = Button.Hierarchy.Tertiary, enabled = initialData != data.value && data.value.canSave(country, verifyZipError, uiState.shouldShowTimeZoneField), fillMaxWidth = true)
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun preview() {
    // Uses the provider's first state and renders it in both day and night mode.
    val uiState = EditAddressUiStateProvider().values.first()
    PreviewSsTheme {
        Surface {
            EditAddressScreen(uiState)
        }
    }
}
