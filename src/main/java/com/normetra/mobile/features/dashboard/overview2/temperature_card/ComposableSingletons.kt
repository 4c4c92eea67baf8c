package com.normetra.mobile.features.dashboard.overview2.temperature_card

import androidx.compose.runtime.Composable

// Sample content showing a temperature card for an SS3 sensor.
internal val temperatureSensorCardPreviewContent: @Composable () -> Unit = {
    TemperatureSensorCard(
        card = TemperatureOverviewCard(
            name = "Living Room",
            serial = "1",
            temperature = 72,
            range = 30..90,
            baseStationVersion = 3,
        ),
        clickable = true,
    ) {}
}
