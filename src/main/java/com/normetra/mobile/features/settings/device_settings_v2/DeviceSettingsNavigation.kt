/*
 * Builds the device settings navigation graph, which shows either a device list or a single
 * device's settings and then lets the user drill into per-setting screens. The NavController
 * extension helpers push typed route objects, and each route carries only the arguments its
 * destination reads back through toRoute, such as a serial, a toolbar name, a system state or a
 * siren type. getStartDestination picks the entry screen from the optional DeviceSettingsNavGraph
 * argument. deviceSettingsNavGraph then registers every destination and wires each screen's
 * callbacks to those helpers. Lock devices are sent to a separate lock settings route instead of
 * the generic details screen, both at start and when chosen from the list.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.extension.setPreviousBackStackResult
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.LockSettingsDetails
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.lockSettingsDetailsRoute
import com.normetra.mobile.features.settings.device_settings_v2.doorlock.navigateToLockSettingsDetails
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.AlarmStateButtonSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.AlarmStateButtonSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.EntrySensorAnnounceSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.EntrySensorAnnounceSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.InstantTriggerSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.InstantTriggerSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.MotionPetModeSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.MotionPetModeSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.PanicBehaviorSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.PanicBehaviorSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SensorBehaviorSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SensorBehaviorSettingScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SirenSettingsScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SirenSettingsScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SirenType
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SystemState
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.TemperatureSettingScreen
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.TemperatureSettingScreenRoute
import com.normetra.mobile.network.data.PbSensorType

/**
 * Scope string handed to the troubleshoot destination as its scope argument; any other caller that
 * needs the same scope must pass this exact constant.
 */
const val DEVICE_SETTINGS_SCOPE_ID = "device_settings_scope"

/**
 * The toolbar name travels inside the route, so the details destination reads its title from the
 * route rather than building it again.
 */
fun NavController.navigateToDeviceSettingsDetails(
    serial: String,
    toolbarName: String,
    navOptions: NavOptions? = null,
) = navigate(DeviceSettingsDetailsScreenRoute(serial, toolbarName), navOptions)

/**
 * The system state is kept in the route because the destination formats its toolbar title from it.
 */
fun NavController.navigateToSensorBehaviorSetting(
    serial: String,
    systemState: SystemState,
    navOptions: NavOptions? = null,
) = navigate(SensorBehaviorSettingScreenRoute(serial, systemState), navOptions)

/**
 * Like the helpers that follow, this one carries only the serial, because the destination's
 * toolbar title is a fixed string resource.
 */
fun NavController.navigateToEntrySensorAnnounceSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(EntrySensorAnnounceSettingScreenRoute(serial), navOptions)

fun NavController.navigateToMotionPetModeSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(MotionPetModeSettingScreenRoute(serial), navOptions)

fun NavController.navigateToInstantTriggerSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(InstantTriggerSettingScreenRoute(serial), navOptions)

fun NavController.navigateToTemperatureSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(TemperatureSettingScreenRoute(serial), navOptions)

fun NavController.navigateToAlarmStateButtonSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(AlarmStateButtonSettingScreenRoute(serial), navOptions)

fun NavController.navigateToPanicBehaviorSetting(
    serial: String,
    navOptions: NavOptions? = null,
) = navigate(PanicBehaviorSettingScreenRoute(serial), navOptions)

/**
 * The siren type is kept in the route because the destination builds its toolbar title from it.
 */
fun NavController.navigateToSirenSetting(
    serial: String,
    sirenType: SirenType,
    navOptions: NavOptions? = null,
) = navigate(SirenSettingsScreenRoute(serial, sirenType), navOptions)

/**
 * The details screen passes the .value of its id wrappers here, so the route holds plain strings.
 */
fun NavController.navigateToTroubleshootContentful(
    id: String,
    replaceBatteryId: String,
    navOptions: NavOptions? = null,
) = navigate(DeviceSettingsTroubleshootScreenRoute(id, replaceBatteryId), navOptions)

/**
 * Returns Any because the possible start routes share no common type. For example, a null graph
 * gives the list screen, serial "A1" with LOCK gives LockSettingsDetails("A1"), and serial "A1"
 * with any other type gives the generic details route with a formatted title.
 */
private fun getStartDestination(
    graph: DeviceSettingsNavGraph?,
    context: Context
): Any {
    // Both lookups are null-safe because the graph argument is optional, and a missing serial or
    // device type falls back to the list.
    val serial = graph?.serial
    val deviceType = graph?.deviceType
    return when {
        serial == null -> DeviceSettingsListScreenRoute
        deviceType == null -> DeviceSettingsListScreenRoute
        else -> {
            // The device type's name resource is resolved first and then used as the format
            // argument of the details title, so the title always names the device type.
            val toolbarName = context.getString(
                R.string.toolbar_title_device_setting_sensor_details,
                context.getString(
                    deviceType.getSS3Name(false)
                )
            )
            // The lock branch ignores the toolbar name computed above, because the lock route
            // takes only the serial.
            when (deviceType) {
                PbSensorType.LOCK -> LockSettingsDetails(
                    serial = serial,
                )
                else -> DeviceSettingsDetailsScreenRoute(serial, toolbarName)
            }
        }
    }
}

/**
 * The start destination is fixed once, when this builder runs. Passing a different graph later has
 * no effect on a graph that is already built.
 */
fun NavGraphBuilder.deviceSettingsNavGraph(
    navController: NavController,
    activity: ComponentActivity,
    graph: DeviceSettingsNavGraph? = null,
) {
    // The start destination is resolved before the nested graph is declared, because navigation
    // needs it as a parameter. The activity serves as the Context for the string lookups.
    val startDestination = getStartDestination(graph, activity)
    // The nested graph is keyed by DeviceSettingsNavGraph, which is also the target that the lock
    // onFinish callback pops inclusively.
    navigation<DeviceSettingsNavGraph>(startDestination = startDestination) {
        // The list screen can be the graph's first entry, so its back handling has to cover the
        // case of an empty back stack.
        composable<DeviceSettingsListScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                toolbarTitle = stringResource(R.string.toolbar_title_device_settings),
                owner = LocalLifecycleOwner.current,
            ) { modifier, setSnackbarMessage, _ ->
                DeviceSettingsListScreen(
                    modifier = modifier,
                    navController = navController,
                    onDeviceSelected = { serial, toolbarName, deviceType ->
                        when (deviceType) {
                            // This mirrors the LOCK split in getStartDestination. Both places must
                            // change together, or a lock would open a different screen depending
                            // on how it was reached.
                            PbSensorType.LOCK -> {
                                navController.navigateToLockSettingsDetails(
                                    serial = serial,
                                )
                            }
                            else -> {
                                navController.navigateToDeviceSettingsDetails(
                                    serial = serial,
                                    toolbarName = toolbarName,
                                )
                            }
                        }
                    },
                    onBackPressed = {
                        if (!navController.popBackStack()) {
                            activity.finish()
                        }
                    },
                    showSnackbar = setSnackbarMessage,
                )
            }
        }

        // The details destination can also be the start destination, so back here uses the same
        // pop-or-finish rule as the list.
        composable<DeviceSettingsDetailsScreenRoute> { navBackStackEntry ->
            val route = navBackStackEntry.toRoute<DeviceSettingsDetailsScreenRoute>()
            // onDeviceRemoved passes the removed device to setPreviousBackStackResult under a
            // fixed string key, and the screen below must read it with that same key. The help
            // sheet callback from the container is nullable, so it is invoked with ?. and does
            // nothing when absent.
            DeviceSettingsScreenContainer(
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                toolbarTitle = route.toolbarName,
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, onHelpSheet ->
                DeviceSettingsDetailsScreen(
                    modifier = modifier,
                    onSensorBehaviorSettingClicked = { serial, systemState ->
                        navController.navigateToSensorBehaviorSetting(
                            serial = serial,
                            systemState = systemState,
                        )
                    },
                    onEntrySensorAnnounceSettingClicked = { serial ->
                        navController.navigateToEntrySensorAnnounceSetting(serial)
                    },
                    onMotionPetModeSettingClicked = { serial ->
                        navController.navigateToMotionPetModeSetting(serial)
                    },
                    onInstantTriggerSettingClicked = { serial ->
                        navController.navigateToInstantTriggerSetting(serial)
                    },
                    onTemperatureSettingClicked = { serial ->
                        navController.navigateToTemperatureSetting(serial)
                    },
                    onAlarmStateButtonSettingClicked = { serial ->
                        navController.navigateToAlarmStateButtonSetting(serial)
                    },
                    onPanicBehaviorSettingClicked = { serial ->
                        navController.navigateToPanicBehaviorSetting(serial)
                    },
                    onSirenSettingClicked = { serial, sirenType ->
                        navController.navigateToSirenSetting(serial, sirenType)
                    },
                    onTroubleshootClicked = { id, replaceBatteryId ->
                        navController.navigateToTroubleshootContentful(id.value, replaceBatteryId.value)
                    },
                    onDeviceRemoved = { removedDevice ->
                        navController.setPreviousBackStackResult(
                            keyResult = "com.normetra.extra.removed_device_serial",
                            result = removedDevice,
                        )
                    },
                    showBottomPanel = { helpSheet ->
                        onHelpSheet?.invoke(helpSheet)
                    },
                    onBackPressed = {
                        if (!navController.popBackStack()) {
                            // Finishing happens only when this details screen was the graph's
                            // start and nothing sits below it.
                            activity.finish()
                        }
                    }
                )
            }
        }

        // Back pops one entry, but close pops down to the nearest details entry and keeps it
        // (inclusive = false), however many screens were stacked above it. If no details entry is
        // on the back stack, that pop does nothing.
        composable<DeviceSettingsTroubleshootScreenRoute> {
            val route = it.toRoute<DeviceSettingsTroubleshootScreenRoute>()
            // The screen receives its own back stack entry and the NavController together with the
            // shared scope constant.
            DeviceSettingsTroubleshootScreen(
                id = route.id,
                replaceBatteryId = route.replaceBatteryId,
                scope = DEVICE_SETTINGS_SCOPE_ID,
                entry = it,
                navController = navController,
                onBackPressed = { navController.popBackStack() },
                onClose = { navController.popBackStack<DeviceSettingsDetailsScreenRoute>(inclusive = false) },
            )
        }

        // The system state's text is a string resource that is formatted into the title, for
        // example "behavior" plus the state name.
        composable<SensorBehaviorSettingScreenRoute> {
            val route = it.toRoute<SensorBehaviorSettingScreenRoute>()
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.sensor_behavior_title, stringResource(route.systemState.text)),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                SensorBehaviorSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        // This and the following leaf destinations read no route arguments here and never finish
        // the activity on back. They only pop one entry, because they are always reached from the
        // details screen.
        composable<EntrySensorAnnounceSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.announce_name_text),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                EntrySensorAnnounceSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        composable<MotionPetModeSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.pet_mode),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                MotionPetModeSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        composable<InstantTriggerSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.instant_trigger_text),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                InstantTriggerSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        composable<TemperatureSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.temperature_range),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                TemperatureSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        composable<PanicBehaviorSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack()},
                toolbarTitle = stringResource(R.string.panic_button_text),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                PanicBehaviorSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        // The title comes from the route's siren type rather than a fixed resource, so each siren
        // type gets its own heading on the same screen.
        composable<SirenSettingsScreenRoute> { navBackStackEntry ->
            val route = navBackStackEntry.toRoute<SirenSettingsScreenRoute>()
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = route.sirenType.text.getValue().toString(),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                SirenSettingsScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        // Like the other leaf destinations, this one passes only the modifier and a single-pop
        // back callback to its screen.
        composable<AlarmStateButtonSettingScreenRoute> {
            DeviceSettingsScreenContainer(
                onBackPressed = { navController.popBackStack() },
                toolbarTitle = stringResource(R.string.alarm_state_buttons),
                owner = LocalLifecycleOwner.current,
            ) { modifier, _, _ ->
                AlarmStateButtonSettingScreen(
                    modifier = modifier,
                    onBackPressed = { navController.popBackStack() },
                )
            }
        }

        // The lock destination is registered by its own builder. Back uses pop-or-finish because a
        // lock can be the graph's start destination, while onFinish removes the whole settings
        // graph (inclusive = true) and returns to whatever was below it.
        lockSettingsDetailsRoute(
            onBackPressed = {
                if (!navController.popBackStack()) {
                    // Reached only when the lock screen is the last entry on the stack.
                    activity.finish()
                }
            },
            onFinish = {
                navController.popBackStack(DeviceSettingsNavGraph, inclusive = true)
            },
            navController = navController,
        )
    }
}
