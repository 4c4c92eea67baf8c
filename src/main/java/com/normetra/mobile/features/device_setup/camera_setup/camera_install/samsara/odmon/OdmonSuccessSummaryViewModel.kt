/*
 * Builds the screen state for the success summary shown after a camera is installed, for the
 * camera whose UUID was passed in the saved state. The state is built from two sources: that
 * camera's entry in the repository's camera list, and three catalog strings. Whether outdoor
 * monitoring is active on the camera picks both the image and the body text. The state flow runs
 * only while something collects it, and it starts with empty texts.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class OdmonSuccessSummaryViewModel(
    contentfulStringCatalog: ContentfulStringCatalog,
    savedStateHandle: SavedStateHandle,
    private val devicesRepository: DevicesRepository,
    private val productResourceRepository: ProductResourceRepository,
) : ViewModel() {
    /**
     * checkNotNull throws IllegalStateException when the extra is absent, so the view model cannot
     * be built without a camera UUID.
     */
    private val cameraUuid: String = checkNotNull(savedStateHandle.get<String>("com.normetra.extra.camera_uuid"))

    /**
     * combine waits until both flows have emitted once, then rebuilds the state whenever either
     * one emits; refreshCamera is called on every such rebuild.
     */
    val uiState: StateFlow<OdmonSuccessSummaryUiState> = combine(
        camera,
        contentfulStringCatalog.getStrings(
            setOf(
                HEADLINE_TEXT_ID,
                ODMON_ENROLLED_BODY_TEXT_ID,
                UNENROLLED_BODY_TEXT_ID,
            )
        )
    ) { pbCamera, strings ->
        devicesRepository.refreshCamera(cameraUuid)
        // Only these two models are handled, and any other model throws from inside the flow.
        if (pbCamera.model != PbCameraModel.OLYMPUS && pbCamera.model != PbCameraModel.MOCKINGBIRD) {
            error("Odmon Success not implemented for ${pbCamera.model}")
        }
        val sensorType = pbCamera.model.toSensorType()

        val ss3Name = sensorType.getSS3Name(false)
        val productNameRes = CharSequenceHolder.Resource(ss3Name)
        // The same outdoorMonitoringActive check also chooses between the two body strings below,
        // so the image and the text always agree.
        val productImageRes = if (pbCamera.outdoorMonitoringActive()) {
            productResourceRepository.getOdmonCameraInstalledImage(pbCamera.model)
        } else {
            productResourceRepository.getCameraInstalledImage(pbCamera.model)
        }

        OdmonSuccessSummaryUiState(
            cameraUuid = cameraUuid,
            label = productNameRes,
            successImage = productImageRes,
            headlineText = strings[HEADLINE_TEXT_ID] ?: "",
            bodyText = if (pbCamera.outdoorMonitoringActive())
                strings[ODMON_ENROLLED_BODY_TEXT_ID]
            else
                strings[UNENROLLED_BODY_TEXT_ID],
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = OdmonSuccessSummaryUiState(
            headlineText = "",
            bodyText = "",
        ),
    )

    /**
     * Each read of this getter builds a new mapped flow, and a list without this UUID throws
     * "Camera not found".
     */
    private val camera: Flow<PbCamera>
        get() = devicesRepository.camerasFlow.map {
            it.find { it.uuid == cameraUuid } ?: error("Camera not found")
        }

    /**
     * Settings only displayed if not coming from the device setup flow.
     */
    fun shouldShowCustomizeSettings(launchSource: CameraInstallLaunchSource?): Boolean =
        launchSource != CameraInstallLaunchSource.P0_DEVICE_SETUP

    companion object {
        /**
         * These are the keys requested together from the catalog and then looked up in the
         * returned map.
         */
        internal val HEADLINE_TEXT_ID = ContentfulStringId("1QSypgmKvpbW4SzJwiQzgC")
        internal val ODMON_ENROLLED_BODY_TEXT_ID = ContentfulStringId("68Znyddv4cs6an8XrlwhhH")
        internal val UNENROLLED_BODY_TEXT_ID = ContentfulStringId("13NxcT4bFvyAo0Qn2hEGH7")
    }
}
