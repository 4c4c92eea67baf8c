/*
 * Declares the texts, images and label that an implementation supplies to the connection screens,
 * grouped by state: connecting, connecting to WiFi, a single backend failure, repeated backend
 * failures, cannot connect, voltage error and camera install.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.models.StringResourceType

public interface CameraBleOnboardingResource {
    public val backendFailureHeadline: StringResourceType
    public val backendFailureImageResource: ImageResource
    public val backendFailurePrimaryButtonText: StringResourceType
    public val backendFailureSupportingText: StringResourceType
    public val cameraInstallHeadline: CharSequenceHolder
    public val cameraInstallImage: ImageResource
    /**
     * The only nullable entry, so an implementation may leave out the install supporting text.
     */
    public val cameraInstallSupportingText: CharSequenceHolder?
    public val connectingScreenHeadline: StringResourceType
    public val connectingScreenSupportingText: StringResourceType
    public val connectingToWifiHeadline: StringResourceType
    public val connectingToWifiImageResource: ImageResource
    public val connectingToWifiSupportingText: StringResourceType
    /**
     * A separate set for repeated backend failures, with both a primary and a secondary button,
     * unlike the single-failure set.
     */
    public val consecutiveBackendFailureHeadline: StringResourceType
    public val consecutiveBackendFailurePrimaryButtonText: StringResourceType
    public val consecutiveBackendFailureSecondaryButtonText: StringResourceType
    public val consecutiveBackendFailureSupportingText: StringResourceType
    public val errorCannotConnectHeadline: StringResourceType
    public val label: CharSequenceHolder
    public val connectingImageResource: ImageResource
    public val voltageErrorHeadline: StringResourceType
    public val voltageErrorImageResource: ImageResource
    public val voltageErrorSupportingText: StringResourceType
}
