/*
 * Holds the state the onboarding screens share: a fixed label and provisioning flag, plus the
 * name, WiFi credentials, camera id and voltage status that screens write and later steps read.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import com.normetra.mobile.data.repositories.settings.CameraBleId

public open class CameraBleOnboardingRepository(
    public val label: Int,
    startingName: String? = null,
    startingWiFiName: String? = null,
    startingWiFiPassword: String? = null,
    public val baseStationSupportsWiFiProvisioning: Boolean,
) {
    internal var backendRetryAttempts: Int = 0
    /**
     * Both skip flags are computed once from the starting values, so later writes to name or
     * wiFiName do not change them.
     */
    public val canSkipNameInput: Boolean = !startingName.isNullOrBlank()
    public val canSkipWiFiNameInput: Boolean = !startingWiFiName.isNullOrBlank()
    public var cameraBleId: CameraBleId? = null
    public var name: String? = startingName
    public var wiFiName: String? = startingWiFiName
    public var wiFiPassword: String? = startingWiFiPassword
    public var voltageStatus: VoltageStatus? = null
}
