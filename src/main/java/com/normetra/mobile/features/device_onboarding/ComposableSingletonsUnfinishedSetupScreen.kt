/*
 * Supplies two prebuilt composable lambdas for the unfinished-setup screen. The first renders
 * LoadedState with a fixed four-sensor list and a skip handler that does nothing. The second
 * renders a RowAction with the navigation icon. Both are created once when the object is first
 * accessed, and every use shares that same instance instead of building a new lambda.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3

object `ComposableSingletons$UnfinishedSetupScreenKt` {

    /**
     * The key 1492589109 identifies this lambda's group in the composition, and tracked = false
     * means it records no recompose scope of its own.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1492589109`: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1492589109,
        tracked = false,
        block = @Composable {
            // Each UnfinishedSensor pairs a sensor that carries only a type and a literal serial,
            // with other builder fields left at their defaults, with the drawable for that type.
            // The list goes to LoadedState in the order written here. systemBarsPadding keeps the
            // content clear of the status and navigation bars.
            LoadedState(
                modifier = Modifier.systemBarsPadding(),
                loadedState = UiState.Loaded(
                    sensors = listOf(
                        UnfinishedSensor(
                            sensor = PbSensorV3
                                .newBuilder()
                                .setType(PbSensorType.ENTRY_SENSOR)
                                .setSerial("abc12345")
                                .build(),
                            imageResource = LocalImageResource(R.drawable.il_product_sensor_entry)
                        ),
                        UnfinishedSensor(
                            sensor = PbSensorV3
                                .newBuilder()
                                .setType(PbSensorType.BALTO_MOTION_SENSOR)
                                .setSerial("bcd23456")
                                .build(),
                            imageResource = LocalImageResource(R.drawable.il_product_sensor_motion)
                        ),
                        UnfinishedSensor(
                            sensor = PbSensorV3
                                .newBuilder()
                                .setType(PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA)
                                .setSerial("cde34567")
                                .build(),
                            imageResource = LocalImageResource(R.drawable.il_product_shield)
                        ),
                        UnfinishedSensor(
                            sensor = PbSensorV3
                                .newBuilder()
                                .setType(PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA)
                                .setSerial("def45678")
                                .build(),
                            imageResource = LocalImageResource(R.drawable.il_product_scout)
                        ),
                    )
                ),
                onSkipClick = { }
            )
        }
    ) as (Composer, Int) -> Unit

    /**
     * Passes only actionIcon, so every other RowAction parameter keeps its default.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1415666766`: (Composer, Int) -> Unit = composableLambdaInstance(
        key = 1415666766,
        tracked = false,
        block = @Composable { RowAction(actionIcon = ActionIcon.NAVIGATION) }
    ) as (Composer, Int) -> Unit
}
