package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.utils.BatteryLevel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import com.normetra.mobile.utils.ui.StringResource
import java.time.Instant

/**
 * Covers four device groups, each showing a different status path: battery and connectivity, a
 * plain value, replacement text, and an in-progress spinner.
 */
@Composable
@Preview
private fun deviceSettingsListPreview() {
    val deviceGroup1 = StringResource(R.string.temperature_singular)
    val deviceGroup2 = StringResource(R.string.entry_singular)
    val deviceGroup3 = StringResource(R.string.smoke_detector_text)
    val deviceGroup4 = StringResource(R.string.co_detector_text)

    // Only this device sets both a power status and a connectivity status, so it is the one to
    // check when the battery or signal indicators change.
    val tempDevice1 = DeviceUi(
        deviceIcon = LocalImageResource(R.drawable.ic_device_temperature_36dp),
        name = "temp1",
        nameDisplay = CharSequenceHolder.ParametrizedResource(
            R.string.toolbar_title_device_setting_sensor_details,
            R.string.temperature_singular
        ),
        serial = "t1234",
        pbSensorType = PbSensorType.FREEZE_SENSOR,
        valueDisplay = CharSequenceHolder.Value("1"),
        showProgress = false,
        statusDisplay = PowerStatus.SensorBattery(BatteryLevel.CRITICAL),
        connectivityStatus = ConnectivityStatus.GOOD

    )

    // Pairs an entry icon and name with a water sensor type, so the preview shows that icon and
    // title come from the explicit fields rather than the sensor type.
    val entryDevice1 = DeviceUi(
        deviceIcon = LocalImageResource(R.drawable.ic_device_entry),
        name = "entry1",
        nameDisplay = CharSequenceHolder.ParametrizedResource(
            R.string.toolbar_title_device_setting_sensor_details,
            R.string.entry_singular
        ),
        valueDisplay = CharSequenceHolder.Value("Closed"),
        serial = "e1234",
        pbSensorType = PbSensorType.WATER_SENSOR,
        showProgress = false
    )

    val smokeDevice1 = DeviceUi(
        deviceIcon = LocalImageResource(R.drawable.ic_device_smoke_36dp),
        name = "smoke1",
        nameDisplay = CharSequenceHolder.ParametrizedResource(
            R.string.toolbar_title_device_setting_sensor_details,
            R.string.smoke_detector_text
        ),
        serial = "s1234",
        pbSensorType = PbSensorType.SMOKE_DETECTOR,
        statusText = CharSequenceHolder.Resource(R.string.replace_soon),
        showProgress = false
    )

    // Only this device sets showProgress to true, so it is the single place the progress state
    // appears in the preview.
    val coDevice1 = DeviceUi(
        deviceIcon = LocalImageResource(R.drawable.ic_device_co_36dp),
        name = "co1",
        nameDisplay = CharSequenceHolder.ParametrizedResource(
            R.string.toolbar_title_device_setting_sensor_details,
            R.string.co_detector_text
        ),
        serial = "co1234",
        pbSensorType = PbSensorType.CO_DETECTOR,
        statusText = CharSequenceHolder.Resource(R.string.replace_soon),
        showProgress = true
    )

    // The map keys become the group headers; map order sets the order in which the groups appear.
    val deviceGroups = mapOf(
        deviceGroup1 to listOf(tempDevice1),
        deviceGroup2 to listOf(entryDevice1),
        deviceGroup3 to listOf(smokeDevice1),
        deviceGroup4 to listOf(coDevice1)
    )

    // isLoadError is true while devices are still passed in, so the preview shows the error state
    // drawn over a populated list.
    DeviceSettingsListContent(
        locationName = "Home",
        deviceGroups = deviceGroups,
        isLoadError = true,
        isLocationLoading = false,
        refreshTime = Instant.now(),
        onClick = remember { {} },
        onAction = remember { {} },
        onItemChange = remember { { _, _, _ -> } }
    )
}

/**
 * Leaves deviceGroups at its default and passes locationDetails instead, previewing the layout
 * driven by location data with default subscription features.
 */
@Composable
@Preview
private fun deviceSettingsListWithDetailsPreview() {
    val userFeatures = SubscriptionFeatures()
    // The second LocationDetails argument is null, so this preview has only the location info to
    // work from.
    val locationDetails =
        LocationDetails(locationInfo = LocationInfo(subLocationName = "Home", features = userFeatures), null)
    DeviceSettingsListContent(
        locationName = "Home",
        isLoadError = true,
        isLocationLoading = false,
        refreshTime = Instant.now(),
        onClick = remember { {} },
        onAction = remember { {} },
        onItemChange = remember { { _, _, _ -> } },
        locationDetails = locationDetails
    )
}
