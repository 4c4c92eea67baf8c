/*
 * Closed set of dialogs the onboarding fragment shows: enable errors, a mic-and-audio prompt and
 * its error, and processing.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

sealed class DialogType {
    object EnableLGPError : DialogType()
    object EnableVVAndLGPError : DialogType()
    object EnableMicAndAudio : DialogType()
    object EnableMicAndAudioError : DialogType()
    object Processing : DialogType()
}
