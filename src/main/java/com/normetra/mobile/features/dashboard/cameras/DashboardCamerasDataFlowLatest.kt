/*
 * Chooses between a flow of one default state when no location is given and, for a location, a
 * combined flow over nine view model sources. The setup feature flag and the content strings
 * source are read once, when the flow is built.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Provide the flow with the latest data for the given location, or a default state without one.
 */
class DashboardCamerasDataFlowLatest(
    private val viewModel: DashboardCamerasViewModel,
) {

    fun flowFor(locationDetails: LocationDetails?): Flow<DashboardCamerasUiState> =
        locationDetails
            ?.let { details ->
                val includeSetupPendingCameras =
                    viewModel.appFeatures.isFeatureAvailable(AppFeature.SET_UP_CAMERA)

                // This result goes into slot 7 and must emit a map of string ids to text, which
                // the combiner casts it to.
                val contentfulStrings =
                    viewModel.contentfulString.getStrings(DashboardCamerasViewModel.contentfulStringsIds)

                // The order here fixes the slot indexes DashboardCamerasCombiner casts by
                // position, so inserting or reordering an entry must be mirrored there.
                val flows = arrayOf<Flow<Any?>>(
                    viewModel.devicesRepository.camerasFlow,
                    viewModel.monitoringRepository.watchtowerStatus,
                    viewModel.devicesRepository.ss3SensorsFlow,
                    viewModel.recentAlarmAndWatchtowerEnabled(),
                    viewModel.upsellUseCase(UpsellType.CAMERA_LIST),
                    viewModel.loadingState(),
                    viewModel.cameraThumbnailDownloadedUuid,
                    contentfulStrings,
                    viewModel.userAccountRepository.userAccountFlow,
                )

                DashboardCamerasCombinedFlow(
                    flows,
                    viewModel,
                    locationDetails = details,
                    includeSetupPendingCameras = includeSetupPendingCameras,
                )
            }
            ?: flowOf(
                DashboardCamerasUiState(),
            )
}
