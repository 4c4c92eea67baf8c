package com.normetra.mobile.features.dashboard.overview.sensors

import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3

/**
 * V3 reports an absent reading as null by checking hasTemperature(); the trailing 3 is passed
 * positionally.
 */
private fun PbSensorV3.toTemperatureSensor(): TemperatureSensor = TemperatureSensor(
  label = name,
  serial = serial,
  temperature = if (hasTemperature()) temperature else null,
  3
)

/**
 * V2 temperature is passed through without a presence check; the trailing 2 is positional.
 */
private fun PbSensorV2.toTemperatureSensor(): TemperatureSensor = TemperatureSensor(
  label = name,
  serial = serial,
  temperature = temperature,
  2
)
