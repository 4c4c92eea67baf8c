package com.normetra.mobile.features.settings.location.new_location.screens.address

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EditAddressRoute(
    onBackPressed: () -> Unit,
    viewModel: EditAddressViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Collection stops while the lifecycle is below STARTED and resumes with the latest state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    val showLeaveDialog = remember { mutableStateOf(false) }

    when {
        // Error is checked before loading, so a failed load leaves the screen with a long toast
        // even if the loading flag is still set.
        state.value.isErrorLoading -> {
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        onBackPressed()
        }
        state.value.isLoading -> {
        LoadingDialog(
                message = stringResource(R.string.settings_loading_message)
            )
        }
        else -> {
        EditAddressScreen(
                state = state.value,
                onEvent = remember(viewModel) {
                    { event -> viewModel.eventHandled(event) }
                },
                onVerify = remember(viewModel) {
                    { addressData -> viewModel.onVerifyAddress(addressData) }
                },
                onBackPressed = remember(onBackPressed) { { onBackPressed() } },
                onVerifyAddress = remember(onBackPressed, state) {
                    { addressData ->
                        // Unsaved changes ask for confirmation before leaving
                        if (addressData != state.value.editAddressData) {
                            // Raising the flag shows ConfirmLeaveDialog below instead of leaving.
                            showLeaveDialog.value = true
                        } else {
                            // Unchanged data leaves immediately, with no dialog.
                            onBackPressed()
                        }
                    }
                },
                onSave = remember(viewModel) {
                    { addressData ->
                        viewModel.onSaveAddress(addressData)
                    }
                },
                showTimeZoneError = state.value.hasTimeZoneError,
                onResolveTimeZoneError = remember(viewModel) {
                    { viewModel.resolveTimeZoneError() }
                },
                onShowFullForm = remember(viewModel) {
                    { viewModel.showFullForm() }
                },
                onGetZipInfo = remember(viewModel) {
                    { zipCode, country -> viewModel.getZipInfo(zipCode, country) }
                },
                onVerifyZipError = remember(viewModel) {
                    { zipCode, country -> viewModel.verifyZipError(zipCode, country) }
                },
                onVerifyZipInput = remember(viewModel) {
                    { zipCode, country -> viewModel.verifyZipInput(zipCode, country) }
                },
                onClearWarningErrorState = remember(viewModel) {
                    { viewModel.clearWarningErrorState() }
                },
                onWarning = remember(viewModel, state) {
                    { warningData ->
                        viewModel.onSaveAddress(
                            state.value.editAddressData.copy(
                                locationAddress = warningData.candidateLocationAddress,
                                timeZoneEnum = warningData.candidateTimeZoneEnum
                            )
                        )
                    }
                },
                onClearSuggestionState = remember(viewModel) {
                    { viewModel.clearSuggestionState() }
                },
                onSuggestion = remember(viewModel, state) {
                    { candidateLocationAddress, candidateTimeZoneEnum ->
                        viewModel.clearSuggestionState()
                        // The suggestion is cleared first, then the current data is saved with
                        // only the address and time zone swapped, so alarmTriggerCode and the
                        // other fields are kept.
                        viewModel.onSaveAddress(
                            state.value.editAddressData.copy(
                                locationAddress = candidateLocationAddress,
                                timeZoneEnum = candidateTimeZoneEnum
                            )
                        )
                    }
                }
            )
        }
    }

    if (showLeaveDialog.value) {
        // Both buttons clear the flag; only confirm goes on to leave the screen.
        ConfirmLeaveDialog(
            onConfirm = {
                showLeaveDialog.value = false

                onBackPressed()
            },
            onDismiss = { showLeaveDialog.value = false }
        )
    }
}

/**
 * Save and restore must use the same keys. Restore casts every value as non-null, so a null field
 * throws. The time zone is stored as its id string and rebuilt through getFromTimeZoneId, while
 * country is stored as the SsCountry value itself.
 */
private val EditAddressDataSaver = mapSaver<EditAddressData>(
    save = { addressData ->
        mapOf(
            "addressLine1" to addressData.locationAddress.addressLine1,
            "addressLine2" to addressData.locationAddress.addressLine2,
            "city" to addressData.locationAddress.city,
            "subdivision" to addressData.locationAddress.subdivision,
            "subdivisionName" to addressData.locationAddress.subdivisionName,
            "zip" to addressData.locationAddress.zip,
            "country" to addressData.locationAddress.country,
            "timeZoneId" to addressData.timeZoneEnum.timeZoneId,
            "alarmTriggerCode" to addressData.alarmTriggerCode
        )
    },
    restore = { map ->
        EditAddressData(
            locationAddress = LocationAddress(
                addressLine1 = map["addressLine1"] as String,
                addressLine2 = map["addressLine2"] as String,
                city = map["city"] as String,
                subdivision = map["subdivision"] as String,
                subdivisionName = map["subdivisionName"] as String,
                zip = map["zip"] as String,
                country = map["country"] as SsCountry
            ),
            timeZoneEnum = TimeZoneEnum.getFromTimeZoneId(map["timeZoneId"] as String),
            alarmTriggerCode = map["alarmTriggerCode"] as String
        )
    }
)
