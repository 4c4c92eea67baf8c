/*
 * Defines the saved-state key from which PairingAcknowledgedDialogViewModel reads the sensor type.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

const val PAIRED_SENSOR_TYPE_KEY = "paired_sensor_type_key"
