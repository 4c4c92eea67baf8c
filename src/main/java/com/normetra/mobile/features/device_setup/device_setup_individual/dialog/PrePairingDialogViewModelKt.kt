/*
 * Defines the saved-state key holding the serial that PrePairingDialogViewModel looks up.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

const val PAIRED_SENSOR_SERIAL_KEY = "paired_sensor_serial_key"
