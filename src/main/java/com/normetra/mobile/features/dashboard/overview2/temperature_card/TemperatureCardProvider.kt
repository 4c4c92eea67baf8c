package com.normetra.mobile.features.dashboard.overview2.temperature_card

import androidx.annotation.VisibleForTesting
import com.normetra.mobile.data.models.extensions.baseStationVersion
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.features.dashboard.overview2.OverviewCardProvider
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * A provider of [OverviewCard]s that are specifically [TemperatureOverviewCard]s.
 */
class TemperatureCardProvider(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
) : OverviewCardProvider {

    /**
     * Provide a new flow of cards when current location changes.
     */
    override val cards: Flow<List<OverviewCard>> get() =
        locationDetailsRepository.currentLocationFlow.transformLatest { location ->
            emitAll(
                when (location?.baseStationVersion) {
                    // A version-3 base station reads only the SS3 sensor flow; a null location or
                    // any other version emits an empty flow, so no temperature cards appear.
                    3 -> ss3Cards()
                    // transformLatest cancels the previous sensor flow when the location changes,
                    // so cards from an earlier location never mix with the new one.
                    2 -> ss2Cards()
                    else -> emptyFlow()
                },
            )
        }

    /**
     * Provide the list of temp cards from the list of SS3 sensors.
     */
    @VisibleForTesting
    fun ss3Cards(): Flow<List<TemperatureOverviewCard>> =
        devicesRepository.ss3SensorsFlow.map { sensors ->
            sensors
                .filter { it.type == PbSensorType.FREEZE_SENSOR }
                .map { sensor -> sensor.toTemperatureCard() }
        }

    /**
     * Provides the list of temp cards from the list of SS2 sensors.
     */
    @VisibleForTesting
    fun ss2Cards(): Flow<List<TemperatureOverviewCard>> =
        devicesRepository.ss2SensorsFlow.map { sensors ->
            sensors
                .filter { it.type == PbSensorType.FREEZE_SENSOR }
                .map { sensor -> sensor.toTemperatureCard() }
        }
}

/**
 * The card range spans lowTemp to highTemp inclusive, e.g. thresholds 30 and 90 give 30..90; if
 * lowTemp exceeds highTemp the range is empty.
 */
private fun PbSensorV3.toTemperatureCard() = TemperatureOverviewCard(
    name = name,
    serial = serial,
    temperature = temperature,
    range = lowTemp..highTemp,
    baseStationVersion = 3,
)

/**
 * An SS2 sensor yields no threshold pair, so range is always null here; the card shows only the
 * current reading.
 */
private fun PbSensorV2.toTemperatureCard() = TemperatureOverviewCard(
    name = name,
    serial = serial,
    temperature = temperature,
    range = null,
    baseStationVersion = 2,
)
