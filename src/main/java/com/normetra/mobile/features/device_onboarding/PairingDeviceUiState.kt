/*
 * Describes what the pairing screen shows, using string and image resource IDs. Each subclass adds
 * data to the shared headline, icon, optional body and support text, which defaults to the
 * having-trouble string.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.network.yodaservice.enums.SensorType

sealed class PairingDeviceUiState(
    val headLine: Int,
    val mainIcon: ImageResource?,
    val body: Int? = null,
    @StringRes val supportText: Int = R.string.having_trouble,
) {

    /**
     * Adds the sensor type that the troubleshooting view needs.
     */
    class DeviceTroubleshootUiState(
        val sensorType: SensorType,
        headLine: Int,
        mainIcon: ImageResource?,
        body: Int? = null,
        @StringRes supportText: Int = R.string.having_trouble,
    ) : PairingDeviceUiState(headLine, mainIcon, body, supportText)

    class HavingTroublePanelUiState(
        headLine: Int,
        mainIcon: ImageResource?,
        body: Int? = null,
        @StringRes supportText: Int = R.string.having_trouble,
        havingTrouble: List<SensorTypeHavingTroubleInfo>
    ) : PairingDeviceUiState(headLine, mainIcon, body, supportText) {

        /**
         * Built once at construction; the title and body are fixed smart-lock troubleshooting
         * strings whatever the list holds, and only the list comes from the caller.
         */
        val havingTroubleData = HavingTroubleData(
            havingTroubleTitle = R.string.smart_lock_troubleshoot_title,
            havingTroubleBody = R.string.smart_lock_troubleshoot_body,
            havingTroubleList = havingTrouble,
        )
    }
}
