/*
 * Holds the sensor type given at construction and returns it unchanged through getSensorType.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.ViewModel
import com.normetra.mobile.network.data.PbSensorType

class DeviceTroubleshootViewModel(private val sensorType: PbSensorType) : ViewModel() {

    fun getSensorType(): PbSensorType {
        return sensorType
    }
}
