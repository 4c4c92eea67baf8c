/*
 * Wraps the list of AudioAlertsSetting items that a Loaded state carries.
 */
package com.normetra.mobile.features.settings.general.ss3

data class AudioAlertsSettingUi(
    val audioAlertsSettings: List<AudioAlertsSetting>,
)
