/*
 * Pairs a thumbnail Int with a video Int, both required.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

internal data class DeviceInstallInstructionsVideo(
    val thumbnail: Int,
    val video: Int
)
