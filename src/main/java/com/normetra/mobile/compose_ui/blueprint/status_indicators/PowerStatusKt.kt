/*
 * Draws a power indicator as a row holding a 24dp icon and, optionally, a bold text label, both
 * picked from a PowerStatus value and a PowerStatusText mode. The composable first resolves a
 * drawable resource and a nullable string in one `when` over the three PowerStatus cases, then
 * lays them out, leaving the label out whenever that string is null. A Battery value is turned
 * into a BatteryLevel through BatteryLevel.from, while a SensorBattery already carries its level.
 * A private preview renders one example of each case.
 */
@file:JvmName("PowerStatusKt")

package com.normetra.mobile.compose_ui.blueprint.status_indicators

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus.Battery
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus.Powered
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus.SensorBattery
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText.DESCRIPTION
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText.NONE
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText.PERCENTAGE
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.utils.BatteryLevel
import com.normetra.mobile.core.utils.BatteryLevel.CHARGING
import com.normetra.mobile.core.utils.BatteryLevel.CRITICAL
import com.normetra.mobile.core.utils.BatteryLevel.EMPTY
import com.normetra.mobile.core.utils.BatteryLevel.TIER1
import com.normetra.mobile.core.utils.BatteryLevel.TIER2
import com.normetra.mobile.core.utils.BatteryLevel.TIER3
import com.normetra.mobile.core.utils.BatteryLevel.TIER4
import com.normetra.mobile.core.utils.BatteryLevel.TIER5
import com.normetra.mobile.core.utils.BatteryLevel.TIER6
import com.normetra.mobile.core.utils.BatteryLevel.TIER7
import com.normetra.mobile.core.utils.BatteryLevel.TIER8
import com.normetra.mobile.core.utils.BatteryLevel.TIER9

@Composable
fun PowerStatus(
    modifier: Modifier = Modifier,
    powerStatus: PowerStatus,
    textType: PowerStatusText = NONE,
) {
    // The pair is built during composition because its strings come from stringResource, so this
    // resolution must stay inside a composable scope.
    val (batteryIconRes, batteryText) = when (powerStatus) {
        is Battery -> {
            // The charging flag goes into the level lookup, so the icon and text below follow
            // whatever level from returns, CHARGING included.
            val batteryLevel = BatteryLevel.from(powerStatus.batteryValue, powerStatus.isCharging)
            val iconRes = when (batteryLevel) {
                EMPTY -> R.drawable.ic_battery_empty
                CRITICAL -> R.drawable.ic_battery_critical
                CHARGING -> R.drawable.ic_battery_charging
                TIER1 -> R.drawable.ic_battery_tier1
                TIER2 -> R.drawable.ic_battery_tier2
                TIER3 -> R.drawable.ic_battery_tier3
                TIER4 -> R.drawable.ic_battery_tier4
                TIER5 -> R.drawable.ic_battery_tier5
                TIER6 -> R.drawable.ic_battery_tier6
                TIER7 -> R.drawable.ic_battery_tier7
                TIER8 -> R.drawable.ic_battery_tier8
                TIER9 -> R.drawable.ic_battery_tier9
            }
            // An EMPTY level overrides both text modes; for example, EMPTY with PERCENTAGE shows
            // the no-battery string instead of a percent, while EMPTY with NONE still yields null.
            iconRes to when {
                // Display the "No Battery" indicator if the power value is EMPTY and the power
                // status text is displayed.
                batteryLevel == BatteryLevel.EMPTY && textType != NONE -> stringResource(R.string.no_battery)

                // Otherwise, display the battery level text.
                else -> when (textType) {
                    // The raw batteryValue is formatted here, not the derived level, so
                    // Battery(batteryValue = 50) passes 50 to the rounded-percent resource.
                    PERCENTAGE -> stringResource(
                        R.string.num_percent_rounded,
                        powerStatus.batteryValue
                    )

                    DESCRIPTION -> {
                        // CRITICAL maps to critical, TIER1 and TIER2 to low, and every other
                        // level, CHARGING and TIER3 to TIER9 included, to good; EMPTY never gets
                        // here because the branch above catches it.
                        val batteryLevelText = when (batteryLevel) {
                            CRITICAL -> stringResource(R.string.critical)
                            TIER1, TIER2 -> stringResource(R.string.low)

                            else -> stringResource(R.string.good)
                        }
                        batteryLevelText
                    }

                    else -> null
                }
            }
        }

        is Powered -> {
            // Powered has no level, so both text modes show the same toggle-on string; the enum
            // `when` is exhaustive, and a new PowerStatusText constant would fail to compile here
            // until handled.
            R.drawable.ic_powered to when (textType) {
                PERCENTAGE, DESCRIPTION -> stringResource(R.string.toggle_on)
                NONE -> null
            }
        }

        is SensorBattery -> {
            // Inside run, `this` is the sensor's BatteryLevel, so the branches below compare
            // against it directly.
            powerStatus.batteryLevel.run {
                // Sensor batteries only distinguish low and good tiers in their icon.
                val iconRes = when (this) {
                    EMPTY -> R.drawable.ic_battery_empty
                    CRITICAL -> R.drawable.ic_battery_critical
                    CHARGING -> R.drawable.ic_battery_charging
                    TIER1, TIER2 -> R.drawable.ic_battery_tier2
                    // All tiers from TIER3 up share the tier9 icon, so a sensor at TIER3 looks the
                    // same as one at TIER9.
                    TIER3, TIER4, TIER5, TIER6, TIER7, TIER8, TIER9 -> R.drawable.ic_battery_tier9
                }
                iconRes to when {
                    this == EMPTY && textType != NONE ->
                        stringResource(R.string.no_battery)

                    // Otherwise, display the battery level text.
                    else -> when (textType) {
                        DESCRIPTION -> {
                            val batteryLevelText = when (this) {
                                CRITICAL -> stringResource(R.string.critical)
                                TIER1, TIER2 -> stringResource(R.string.low)

                                else -> stringResource(R.string.good)
                            }
                            batteryLevelText
                        }

                        else -> null
                    }
                }
            }
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = batteryIconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        // With NONE the text is always null on every path above, so only the icon is drawn.
        if (batteryText != null) {
            BodySmallBoldText(
                text = batteryText,
                modifier = Modifier.padding(start = SsTheme.spacing.xxs),
                color = SsTheme.colors.textPrimary,
            )
        }
    }
}

@Composable
@Preview
private fun PowerStatusPreview() {
    // The preview covers one instance of each PowerStatus case, each shown in a text mode that
    // produces a label.
    SsTheme {
        Column {
            PowerStatus(powerStatus = Powered, textType = DESCRIPTION)
            PowerStatus(powerStatus = Battery(batteryValue = 50), textType = PERCENTAGE)
            PowerStatus(powerStatus = SensorBattery(TIER1), textType = DESCRIPTION)
        }
    }
}
