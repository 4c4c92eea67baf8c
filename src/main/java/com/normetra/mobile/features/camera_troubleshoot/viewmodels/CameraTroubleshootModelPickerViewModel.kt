/*
 * Builds the list of camera models shown in the troubleshooting model picker and exposes it as a
 * StateFlow. Each emission of the user account flow is mapped to a new UI state. Four models are
 * always listed. The Olympus entry appears only when remote config finds the account's country
 * eligible, and the Mockingbird entry only when the constructor flag is set. itemForModel builds
 * each entry from remote config, the product resource repository and the model's own extensions.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.cameraModelIdentifier
import com.normetra.mobile.data.models.extensions.shortButtonText
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * mockingbirdEnabled stays fixed for the ViewModel's lifetime, while the Olympus check runs again
 * on every account emission.
 */
class CameraTroubleshootModelPickerViewModel(
    private val productResourceRepository: ProductResourceRepository,
    private val userAccountRepository: UserAccountRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val mockingbirdEnabled: Boolean,
) : ViewModel() {

    /**
     * Collectors see the empty default state until the first account arrives. WhileSubscribed()
     * with no arguments stops collecting upstream as soon as the last subscriber leaves and starts
     * again on the next one. The listOfNotNull order sets the order of the models.
     */
    val uiState: StateFlow<CameraTroubleshootModelPickerUiState> = userAccountRepository.userAccountFlow
        .map { userAccount ->
            CameraTroubleshootModelPickerUiState(
                models = listOfNotNull(
                    itemForModel(PbCameraModel.SIMPLICAM),
                    itemForModel(PbCameraModel.SCOUT_INDOOR_BATTERY),
                    itemForModel(PbCameraModel.DOORBELL),
                    itemForModel(PbCameraModel.SHIELD_BATTERY_OUTDOOR),
                    itemForModel(PbCameraModel.OLYMPUS).takeIf {
                        // A null account, profile or country falls back to US, so a missing
                        // profile gets the US eligibility result. When the check fails, takeIf
                        // yields null and listOfNotNull drops the entry.
                        remoteConfigRepository.isEligibleForOlympus((userAccount?.profile?.country ?: SsCountry.US).toCommon())
                    },
                    itemForModel(PbCameraModel.MOCKINGBIRD).takeIf { mockingbirdEnabled }
                )
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CameraTroubleshootModelPickerUiState(),
        )

    /**
     * contentfulId may be null when no generic guide id is configured for the model.
     */
    private fun itemForModel(model: PbCameraModel): CameraTroubleshootModelPickerItem? =
        CameraTroubleshootModelPickerItem(
            contentfulId = remoteConfigRepository.cameraSettingsContentfulIds.troubleshootGuideGeneric?.get(model.cameraModelIdentifier)?.firstOrNull()?.let(::ContentfulId),
            name = model.toSs().shortButtonText,
            image = productResourceRepository.getProductSensorImage(model.toSensorType()),
            cameraModel = model,
        )
}
