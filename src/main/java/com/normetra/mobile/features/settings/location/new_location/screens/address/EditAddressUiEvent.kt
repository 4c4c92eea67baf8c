/*
 * Defines the closed set of one-shot outcomes the address edit screen reacts to, covering
 * validation results, save results, realtor warnings and suggestions, and zip auto-fill. Only
 * OnAutoFillZipInfo carries data, the looked-up ZipInfo.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.network.yodaservice.responses.ZipInfo

sealed class EditAddressUiEvent {

    data object OnAddressValidationSuccess : EditAddressUiEvent()

    data object OnAddressValidationNotFoundFailure : EditAddressUiEvent()

    data object OnAddressValidationPOBoxFailure : EditAddressUiEvent()

    data object OnSaveSuccess : EditAddressUiEvent()

    data object OnSaveFailed : EditAddressUiEvent()

    data class OnAutoFillZipInfo(val zipInfo: ZipInfo) : EditAddressUiEvent()

    data object OnRealtorAddressValidationFailure : EditAddressUiEvent()

    data object OnRealtorAddressValidationShowWarnings : EditAddressUiEvent()

    data object OnRealtorAddressValidationShowSuggestions : EditAddressUiEvent()
}
