/*
 * Registers a factory that returns a new SS2DeviceSettingsViewModel per request.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsViewModel
import org.koin.dsl.module

fun addDeviceViewModelsModule() = module {
    factory { SS2DeviceSettingsViewModel() }
}
