/*
 * Holds three integer ids describing one panic button radio option.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

data class PanicButtonRadioItem(
    val itemId: Int,
    val labelId: Int,
    val descriptionId: Int,
)
