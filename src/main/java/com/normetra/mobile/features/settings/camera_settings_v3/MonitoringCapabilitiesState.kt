/*
 * Models the three outcomes of fetching monitoring capabilities: loading, failed and loaded. Only
 * the loaded case carries the capabilities UI data.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

sealed class MonitoringCapabilitiesState {
    data object Loading : MonitoringCapabilitiesState()
    data object Error : MonitoringCapabilitiesState()
    data class Loaded(
        val monitoringCapabilitiesUi: MonitoringCapabilitiesUi
    ) : MonitoringCapabilitiesState()
}
