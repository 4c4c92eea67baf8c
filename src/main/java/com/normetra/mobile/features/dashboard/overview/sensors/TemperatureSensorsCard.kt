/*
 * Renders the dashboard card that lists temperature sensors. The public composable collects the
 * view model's UI state and passes the sensor list and the settings-access flag to a private
 * stateless overload, which the previews also call directly. That overload puts the first sensor
 * in the card header and every other sensor in the expandable body. Each sensor becomes a row
 * showing its localized temperature, with a click handler only when device settings are
 * accessible.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview.ExpandableCard
import com.normetra.mobile.utils.RegionUtility
import java.util.Locale
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TemperatureSensorsCard(
	modifier: Modifier = Modifier,
	viewModel: TemperatureSensorsViewModel = koinViewModel(),
	onClick: (TemperatureSensor) -> Unit
) {
	// State is collected with lifecycle awareness, so updates stop being collected while the
	// screen is below the started state.
	val state by viewModel.uiState.collectAsStateWithLifecycle()

	TemperatureSensorsCard(
		sensors = state.sensors,
		modifier = modifier,
		onClick = onClick,
		deviceSettingsAccessible = state.deviceSettingsAccessible
	)
}

@Composable
private fun TemperatureSensorsCard(
	sensors: List<TemperatureSensor>,
	modifier: Modifier = Modifier,
	onClick: (TemperatureSensor) -> Unit,
	deviceSettingsAccessible: Boolean,
) {
	// Nothing is shown when there are no sensors
	val primarySensor = sensors.firstOrNull() ?: return
	// With three sensors, index 0 becomes the header and indices 1 and 2 go into the body; with
	// one sensor the body list is empty.
	val secondarySensors = sensors.drop(1)

	ExpandableCard(
		modifier = modifier,
		showMoreCategoryText = stringResource(R.string.show_more_temperatures),
		headerContent = {
			val onSensorClick = remember(onClick, primarySensor) { { onClick(primarySensor) } }

			TemperatureSensorRow(
				sensor = primarySensor,
				deviceSettingsAccessible = deviceSettingsAccessible,
				onClick = onSensorClick
			)
		},
	) {
		for (sensor in secondarySensors) {
			// Keying on both the callback and the sensor keeps one lambda instance across
			// recompositions until either changes.
			val onSensorClick = remember(onClick, sensor) { { onClick(sensor) } }

			TemperatureSensorRow(
				sensor = sensor,
				deviceSettingsAccessible = deviceSettingsAccessible,
				onClick = onSensorClick
			)
		}
	}
}

@Composable
private fun TemperatureSensorRow(
	sensor: TemperatureSensor,
	deviceSettingsAccessible: Boolean,
	onClick: () -> Unit,
) {
	// A null temperature passes a null value; otherwise the number is localized for the default
	// locale and placed into the temperature string resource. The row's click handler is null
	// whenever device settings are not accessible.
	SensorRow(
		name = sensor.name,
		value = sensor.temperature?.let {
			stringResource(
				R.string.temperature_value,
				RegionUtility.getLocalizedTemperature(it, Locale.getDefault())
			)
		},
		onClick = if (deviceSettingsAccessible)
			onClick
		else
			null
	)
}

@PreviewLightDark
@Composable
private fun PreviewTemperatureSensorsCard() {
	// Three sensors exercise both the header and the expandable body; the single-sensor preview
	// below leaves the body empty.
	val sensors = listOf(
		TemperatureSensor(
			name = "Living Room",
			serial = "1",
			temperature = 72
		),
		TemperatureSensor(
			name = "Master Bedroom",
			serial = "2",
			temperature = 68
		),
		TemperatureSensor(
			name = "Basement",
			serial = "3",
			temperature = 65
		)
	)

	SsTheme {
		TemperatureSensorsCard(
			sensors = sensors,
			onClick = remember { { _ -> } },
			deviceSettingsAccessible = true
		)
	}
}

@PreviewLightDark
@Composable
private fun PreviewSingleTemperatureSensorCard() {
	val sensors = listOf(
		TemperatureSensor(
			name = "Kitchen",
			serial = "4",
			temperature = 75
		)
	)

	SsTheme {
		TemperatureSensorsCard(
			sensors = sensors,
			onClick = remember { { _ -> } },
			deviceSettingsAccessible = true
		)
	}
}
