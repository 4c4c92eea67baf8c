/*
 * The status lights screen's dialog state. It is either no dialog, or a dialog for a light that
 * was toggled off, carrying that light's type and dialog text.
 */
package com.normetra.mobile.features.settings.general.ss3

internal sealed interface StatusLightsSettingScreenDialogState {
    data object None : StatusLightsSettingScreenDialogState

    data class LightToggledOff(
        val type: StatusLightSettingType,
        val dialogData: StatusLightSettingDialog
    ) : StatusLightsSettingScreenDialogState
}
