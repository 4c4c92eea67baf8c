package com.normetra.mobile.features.settings.location.new_location

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import org.koin.compose.viewmodel.koinViewModel

/**
 * The root of the location settings flow: one row per setting the user has access to, each
 * opening its own screen through the given callbacks. A permit row opens the agency's permit
 * information. The section only tells where the list was opened from; the list shows every row.
 */
@Composable
internal fun LocationSettingsRoute(
    section: LocationSettingsSection,
    onLocationNameClicked: () -> Unit,
    onTimeZoneClicked: () -> Unit,
    onEditAddressClicked: () -> Unit,
    safeWordClicked: () -> Unit,
    peopleAtLocationClicked: () -> Unit,
    onAdditionalInformationClicked: () -> Unit,
    onEmergencyContactsClicked: () -> Unit,
    onPracticeModeManagementClicked: () -> Unit,
    onPinsClicked: () -> Unit,
    onMyPermitClicked: (PermitAgency) -> Unit,
    onPermitClicked: (PermitAgency) -> Unit,
    onAutomaticMatchingClicked: () -> Unit,
    onSubscriptionManagementClicked: () -> Unit,
    onBackPressed: () -> Unit,
    viewModel: LocationSettingsViewModel = koinViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.location_settings),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        }
    ) { paddingValues ->
        when (val state = uiState) {
            LocationSettingsUiState.Loading -> LoadingDialog(text = stringResource(R.string.settings_loading_message))
            // Nothing can be shown without the location, so the flow is left.
            LocationSettingsUiState.Error -> LaunchedEffect(state) { onBackPressed() }
            is LocationSettingsUiState.Loaded -> {
                val data = state.locationSettingsUiStateData.currentLocationData
                val access = state.locationSettingsUiStateData.locationSettingsAccess
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState())
                ) {
                    if (access.locationNameAccess) {
                        SettingRow(stringResource(R.string.property_name), data.locationName, onLocationNameClicked)
                    }
                    if (access.locationInformationAccess) {
                        SettingRow(stringResource(R.string.address_label), data.address, onEditAddressClicked)
                    }
                    if (access.timeZoneAccess) {
                        SettingRow(stringResource(R.string.time_zone), null, onTimeZoneClicked)
                    }
                    if (access.safeWordAccess) {
                        SettingRow(stringResource(R.string.safe_word), data.safeWord, safeWordClicked)
                    }
                    if (access.dispatchNotesAccess) {
                        SettingRow(
                            stringResource(R.string.people_at_location_text),
                            "${data.numAdults + data.numChildren}",
                            peopleAtLocationClicked
                        )
                        SettingRow(stringResource(R.string.dispatch_notes), data.notes, onAdditionalInformationClicked)
                    }
                    if (access.emergencyContactsAccess) {
                        SettingRow(
                            stringResource(R.string.emergency_contacts),
                            "${data.primaryContacts.size + data.secondaryContacts.size}",
                            onEmergencyContactsClicked
                        )
                    }
                    if (access.pinsAccess) {
                        SettingRow(stringResource(R.string.pins_title), "${data.pins}", onPinsClicked)
                    }
                    if (access.practiceModeAccess) {
                        SettingRow(stringResource(R.string.practice_mode_info_headline), null, onPracticeModeManagementClicked)
                    }
                    if (access.permittingAccess) {
                        PermitAgency.entries.forEach { agency ->
                            SettingRow(stringResource(agency.title), null) { onMyPermitClicked(agency) }
                        }
                    }
                    if (access.automaticMatchingAccess) {
                        SettingRow(stringResource(R.string.automatic_matching), null, onAutomaticMatchingClicked)
                    }
                    if (access.clickToCancelAccess) {
                        SettingRow(stringResource(R.string.your_plan), data.planName, onSubscriptionManagementClicked)
                    }
                }
            }
        }
    }
}

@Composable
private fun SettingRow(title: String, value: String?, onClick: () -> Unit) {
    RowComponent(
        title = { RowTitle(title = title) },
        description = value?.takeIf { it.isNotBlank() },
        onClick = onClick,
    )
}
