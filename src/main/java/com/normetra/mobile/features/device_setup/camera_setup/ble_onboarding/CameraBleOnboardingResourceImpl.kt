/*
 * Supplies the texts and images for each Bluetooth camera onboarding screen, for a single camera
 * model. Plain texts come from app string resources. Some texts are looked up by content-service
 * entry id. Images come from the product resource repository, keyed by the camera model. Wi-Fi
 * name and voltage status are read from the onboarding repository on each access, because every
 * value is a getter, so a screen shows whatever that repository holds at the moment it reads.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.core.models.toResourceType
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraBleOnboardingResource
import com.normetra.mobile.feature.camera_ble_onboarding.VoltageStatus
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.feature.camera_ble_onboarding.R as CameraBleOnboardingR

class CameraBleOnboardingResourceImpl(
    private val productResourceRepository: ProductResourceRepository,
    private val onboardingRepository: CameraBleOnboardingRepository,
    private val cameraModel: PbCameraModel,
) : CameraBleOnboardingResource {
    /**
     * Converts the camera model to its sensor type and uses that type's name resource as the
     * label.
     */
    override val label: CharSequenceHolder.Resource
        get() = CharSequenceHolder.Resource(cameraModel.toSensorType().getSS3Name(false))

    override val connectingScreenHeadline: StringResourceType
        get() = CharSequenceHolder.Resource(R.string.mockingbird_connect_connecting).toResourceType()

    override val connectingScreenSupportingText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("4Bis4B9aKytYeO3EfJHt73")

    override val connectingImageResource: ImageResource
        get() = productResourceRepository.getCameraBleConnectionPulseImage(cameraModel)

    /**
     * A null Wi-Fi name becomes an empty string, so the formatted headline still renders.
     */
    override val connectingToWifiHeadline: StringResourceType
        get() = CharSequenceHolder.Formatted(
            R.string.mockingbird_connect_to_wifi, onboardingRepository.wiFiName ?: ""
        ).toResourceType()

    /**
     * Returns the connecting screen's entry, so both screens show the same supporting text.
     */
    override val connectingToWifiSupportingText: StringResourceType.ContentfulStringId
        get() = connectingScreenSupportingText

    override val connectingToWifiImageResource: ImageResource
        get() = productResourceRepository.getCameraWiFiImage(cameraModel)

    /**
     * Built as a ParametrizedResource rather than a Formatted holder converted with
     * toResourceType. It uses the same empty-string fallback for a missing Wi-Fi name.
     */
    override val cameraInstallHeadline: CharSequenceHolder
        get() = CharSequenceHolder.ParametrizedResource(
            R.string.mockingbird_camera_ble_success_headline, onboardingRepository.wiFiName ?: ""
        )

    /**
     * Only VoltageLow yields a message; any other status gives null, so no supporting text is
     * shown.
     */
    override val cameraInstallSupportingText: CharSequenceHolder.Resource?
        get() = if (onboardingRepository.voltageStatus == VoltageStatus.VoltageLow) {
            CharSequenceHolder.Resource(R.string.mockingbird_voltage_low_message)
        } else null

    override val cameraInstallImage: ImageResource
        get() = if (onboardingRepository.voltageStatus == VoltageStatus.VoltageLow) {
            productResourceRepository.getCameraSetupVoltageWarningImage(cameraModel)
        } else {
            productResourceRepository.getCameraInstalledImage(cameraModel)
        }

    override val voltageErrorHeadline: StringResourceType
        get() = CharSequenceHolder.Resource(R.string.mockingbird_voltage_error_headline).toResourceType()

    override val voltageErrorSupportingText: StringResourceType
        get() = CharSequenceHolder.Resource(R.string.mockingbird_voltage_error_supporting_text).toResourceType()

    override val voltageErrorImageResource: ImageResource
        get() = productResourceRepository.getCameraSetupVoltageErrorImage(cameraModel)

    /**
     * The consecutive-failure screen has a headline, supporting text and two button labels, all
     * taken from content entries.
     */
    override val consecutiveBackendFailureHeadline: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("3QTv2NQ7yykzluuYlDv7pw")

    override val consecutiveBackendFailureSupportingText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("7JTCArJ7HFEAEDFajWXdj")

    override val consecutiveBackendFailurePrimaryButtonText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("uJZwefKjyEdPACeWeWNAK")

    override val consecutiveBackendFailureSecondaryButtonText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("2FUpLxsiYolytdGrGDmdhJ")

    override val backendFailureHeadline: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("17eCNrguHzDLGFDWsEi4i7")

    override val backendFailureSupportingText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("1BaNdJqdkvPUtvkDCLuWFt")

    override val backendFailurePrimaryButtonText: StringResourceType.ContentfulStringId
        get() = StringResourceType.ContentfulStringId("6TRUtjYZneUZuogBlGUyd2")

    /**
     * This is the only image not taken from the product repository. It comes from the onboarding
     * feature's own drawables, so it is the same for every camera model.
     */
    override val backendFailureImageResource: LocalImageResource
        get() = LocalImageResource(CameraBleOnboardingR.drawable.ic_wifi_bubble_error_blue)

    /**
     * Reuses a doorbell string resource, formatted with the stored Wi-Fi name or with an empty
     * string when none is stored.
     */
    override val errorCannotConnectHeadline: StringResourceType
        get() = CharSequenceHolder.Formatted(
            R.string.doorbell_connect_error_cannot_connect_headline, onboardingRepository.wiFiName ?: ""
        ).toResourceType()
}
