/*
 * Wires the lock settings flow into Jetpack Navigation: the NavController extensions push
 * type-safe route objects, and lockSettingsDetailsRoute registers a nested graph whose
 * destinations render each screen. The details screen is the hub, and its callbacks carry the lock
 * serial into the behavior, favorite, sync, unsync and troubleshoot routes. Sync leads on to
 * pairing. Pairing and unsync end by writing a message into the details entry's saved state and
 * popping back to it, where the details screen shows that message as a snackbar. Four of the child
 * destinations get a Koin scope tied to their lifecycle owner and hand it to their screen through
 * LocalKoinScope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.getCurrentBackStackResult
import com.normetra.mobile.compose_ui.extension.setPreviousBackStackResult
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.DEVICE_SETTINGS_SCOPE
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsScreenContainer
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsTroubleshootScreen
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsTroubleshootScreenRoute
import com.normetra.mobile.features.settings.device_settings_v2.navigateToTroubleshootContentful
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin

/**
 * Opens the behavior screen for one of the four modes. The details hub passes the lock's own
 * serial as sensorSerial, and type decides which toolbar title the LockBehaviorSettingRoute
 * destination picks.
 */
fun NavController.navigateToLockBehaviorSetting(
    sensorSerial: String,
    type: LockBehaviorSettingType,
) {
    navigate(
        route = LockBehaviorSettingRoute(
            sensorSerial = sensorSerial,
            type = type
        )
    )
}

/**
 * Targets the graph route LockSettingsDetails rather than the screen route, so callers enter the
 * nested graph at its start destination.
 */
fun NavController.navigateToLockSettingsDetails(serial: String) {
    navigate(
        route = LockSettingsDetails(serial = serial)
    )
}

/**
 * The LockFavoriteSettingRoute destination never calls toRoute, so the serial carried here is not
 * read in this file.
 */
fun NavController.navigateToLockFavoriteSetting(serial: String) {
    navigate(
        route = LockFavoriteSettingRoute(serial = serial)
    )
}

/**
 * The sensor type rides on the route so that the sync destination can pass it on to pairing once
 * the base station is ready.
 */
fun NavController.navigateToLockSensorSyncScreen(
    lockSerial: String,
    type: PbSensorType,
) {
    return navigate(
        route = LockSensorSyncRoute(
            lockSerial = lockSerial,
            sensorType = type
        )
    )
}

/**
 * In this graph, this is reached only from the sync screen's onBaseStationReady, with the lock
 * serial and type copied from the sync route.
 */
fun NavController.navigateToLockSensorPairScreen(
    lockSerial: String,
    type: PbSensorType,
) {
    return navigate(
        route = LockSensorPairRoute(
            lockSerial = lockSerial,
            sensorType = type
        )
    )
}

/**
 * Chosen by the details screen only when the sensor arrives with a non-null serial.
 */
fun NavController.navigateToLockSensorUnsyncScreen(
    lockSerial: String,
    type: PbSensorType,
) {
    return navigate(
        route = LockSensorUnsyncScreenRoute(
            lockSerial = lockSerial,
            sensorType = type
        )
    )
}

/**
 * onBackPressed and onFinish are passed straight to the screens, while navController handles moves
 * between destinations and the result hand-offs through saved state.
 */
fun NavGraphBuilder.lockSettingsDetailsRoute(
    onBackPressed: () -> Unit,
    onFinish: () -> Unit,
    navController: NavController,
) {
    navigation<LockSettingsDetails>(
        startDestination = LockSettingsDetailsScreenRoute(serial = "")
    ) {
        composable<LockSettingsDetailsScreenRoute> {
            // route.serial, captured here, is the lock serial that every callback below forwards
            // or posts as a result.
            val route = it.toRoute<LockSettingsDetailsScreenRoute>()
            val owner = LocalLifecycleOwner.current

            DeviceSettingsScreenContainer(
                owner = owner,
                onBackPressed = onBackPressed,
                toolbarTitle = stringResource(id = R.string.toolbar_title_device_setting_lock_details)
            ) { modifier, showSnackbar, updateBottomSheet ->

                navController.getCurrentBackStackResult<String>(keyResult = "com.normetra.extra.lock_sync_device_added") { message ->
                    showSnackbar(SnackbarMessage(message = CharSequenceHolder.Value(message), duration = SnackbarDuration.Short))
                }

                // This listener and the one above read messages that the pair and unsync
                // destinations write into this entry's savedStateHandle. The key strings must
                // match exactly, or no snackbar appears.
                navController.getCurrentBackStackResult<String>(keyResult = "com.normetra.extra.lock_sync_device_removed") { message ->
                    showSnackbar(SnackbarMessage(message = CharSequenceHolder.Value(message), duration = SnackbarDuration.Short))
                }

                // onDeviceRemoved posts the serial to the previous entry before calling
                // onBackPressed, so the result is already in place when the screen beneath
                // resumes. showBottomPanel uses a safe call, so it does nothing when the container
                // supplies no bottom sheet updater.
                LockSettingsDetailsScreen(
                    modifier = modifier,
                    onBackPressed = onBackPressed,
                    onOffSettingClicked = {
                        navController.navigateToLockBehaviorSetting(
                            sensorSerial = route.serial,
                            type = LockBehaviorSettingType.OFF
                        )
                    },
                    onHomeSettingClicked = {
                        navController.navigateToLockBehaviorSetting(
                            sensorSerial = route.serial,
                            type = LockBehaviorSettingType.HOME
                        )
                    },
                    onAwaySettingClicked = {
                        navController.navigateToLockBehaviorSetting(
                            sensorSerial = route.serial,
                            type = LockBehaviorSettingType.AWAY
                        )
                    },
                    onAutoLockSettingClicked = {
                        navController.navigateToLockBehaviorSetting(
                            sensorSerial = route.serial,
                            type = LockBehaviorSettingType.AUTO_LOCK
                        )
                    },
                    onDeviceRemoved = {
                        navController.setPreviousBackStackResult(keyResult = "com.normetra.extra.removed_device_serial", result = route.serial)
                        onBackPressed()
                    },
                    onFavoriteClicked = {
                        navController.navigateToLockFavoriteSetting(serial = route.serial)
                    },
                    onFinish = onFinish,
                    onUnsyncDeviceClicked = { sensorType, serialNumber ->
                        // A sensor without a serial is not synced yet
                        if (serialNumber == null) {
                            // This branch keys off a null serial alone, so a synced sensor must
                            // always arrive with a serial, or it will be sent to sync again.
                            navController.navigateToLockSensorSyncScreen(lockSerial = route.serial, type = sensorType)
                        } else {
                            navController.navigateToLockSensorUnsyncScreen(lockSerial = route.serial, type = sensorType)
                        }
                    },
                    onTroubleshootClicked = { id, replaceBatteryId ->
                        if (id != null && replaceBatteryId != null) {
                            // This runs only when both ids are non-null; if either is null, the
                            // click does nothing. The value wrappers are unwrapped to the plain
                            // ids that the troubleshoot route takes.
                            navController.navigateToTroubleshootContentful(id.value, replaceBatteryId.value)
                        }
                    },
                    showBottomPanel = { contentfulHelpSheet: ContentfulHelpSheet ->
                        updateBottomSheet?.invoke(contentfulHelpSheet)
                    }
                )
            }
        }

        composable<LockSensorSyncRoute> {
            val route = it.toRoute<LockSensorSyncRoute>()
            val koin = getKoin()
            val owner = LocalLifecycleOwner.current
            // The sync, pair, unsync and favorite destinations all ask for this same scope id and
            // qualifier, bound to their own lifecycle owner.
            val scope = koin.getOrCreateLifecycleScope(
                scopeId = "device_settings_scope",
                qualifier = DEVICE_SETTINGS_SCOPE,
                owner = owner,
            )

            // Providing the scope as LocalKoinScope makes the Koin lookups inside the screen
            // resolve against it instead of the default scope.
            CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
                // Pairing opens only after the sync screen reports the base station ready, and it
                // gets the same lock serial and sensor type.
                LockSensorSyncScreen(
                    onBackPressed = onBackPressed,
                    onBaseStationReady = {
                        navController.navigateToLockSensorPairScreen(
                            lockSerial = route.lockSerial,
                            type = route.sensorType
                        )
                    }
                )
            }
        }

        composable<LockSensorPairRoute> {
            // The context is captured during composition because the onHavingTrouble lambda runs
            // outside composition and cannot read LocalContext.
            val context = LocalContext.current
            val koin = getKoin()
            val owner = LocalLifecycleOwner.current
            val scope = koin.getOrCreateLifecycleScope(
                scopeId = "device_settings_scope",
                qualifier = DEVICE_SETTINGS_SCOPE,
                owner = owner,
            )
            // Both templates are resolved during composition because stringResource is composable
            // and cannot be called inside the onSuccess lambda.
            val pinPadSuccessMessage = stringResource(id = R.string.lock_pair_pin_pad_success_message)
            val entrySensorSuccessMessage = stringResource(id = R.string.lock_pair_entry_sensor_success_message)

            CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
                // onCloseClick pops back to the details screen without writing a result, so no
                // snackbar follows. onSuccess writes the message into the details entry under the
                // added key and then pops with inclusive false, so details stays on top.
                // getBackStackEntry throws IllegalArgumentException if details is not on the back
                // stack. The help intent uses ACTION_VIEW, and startActivity throws
                // ActivityNotFoundException when no app can handle it.
                LockSensorPairScreen(
                    onBackPressed = onBackPressed,
                    onCloseClick = {
                        navController.popBackStack(LockSettingsDetailsScreenRoute::class, inclusive = false, saveState = false)
                    },
                    onHavingTrouble = {
                        val liveChatIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://livechat.example/")
                        )
                        context.startActivity(liveChatIntent)
                    },
                    onSuccess = { sensorType, sensorName ->
                        val message = when (sensorType) {
                            // For example, a template with one %s slot and the name Back door
                            // yields that template with Back door inserted. Any type other than
                            // entry sensor or pin pad reaches error() and throws
                            // IllegalStateException inside the callback.
                            PbSensorType.ENTRY_SENSOR -> String.format(entrySensorSuccessMessage, sensorName)
                            // The pin pad template is formatted with no arguments, so the sensor
                            // name does not appear in it.
                            PbSensorType.PIN_PAD -> String.format(pinPadSuccessMessage)
                            else -> error("Unsupported sensor type: $sensorType")
                        }

                        navController.getBackStackEntry(LockSettingsDetailsScreenRoute::class)
                            .savedStateHandle["com.normetra.extra.lock_sync_device_added"] = message

                        navController.popBackStack(LockSettingsDetailsScreenRoute::class, inclusive = false, saveState = false)
                    }
                )
            }
        }

        composable<LockSensorUnsyncScreenRoute> {
            val koin = getKoin()
            val owner = LocalLifecycleOwner.current
            val scope = koin.getOrCreateLifecycleScope(
                scopeId = "device_settings_scope",
                qualifier = DEVICE_SETTINGS_SCOPE,
                owner = owner,
            )
            // These are resolved up front for the same reason as in pairing: the success lambda is
            // not composable.
            val unsyncPinPad = stringResource(id = R.string.unsync_success_pin_pad)
            val unsyncEntry = stringResource(id = R.string.unsync_success_entry)

            CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
                // This mirrors pairing but writes under the removed key, which feeds the second
                // listener on the details screen.
                LockSensorUnsyncScreen(
                    onSuccess = { sensorType, sensorName ->
                        val message = when (sensorType) {
                            // The same type rule as pairing applies: only entry sensor and pin pad
                            // are accepted, and any other type throws.
                            PbSensorType.ENTRY_SENSOR -> String.format(unsyncEntry, sensorName)
                            PbSensorType.PIN_PAD -> String.format(unsyncPinPad)
                            else -> error("Unsupported sensor type: $sensorType")
                        }

                        navController.getBackStackEntry(LockSettingsDetailsScreenRoute::class)
                            .savedStateHandle["com.normetra.extra.lock_sync_device_removed"] = message

                        navController.popBackStack(LockSettingsDetailsScreenRoute::class, inclusive = false, saveState = false)
                    },
                    onBackPressed = onBackPressed
                )
            }
        }

        composable<LockBehaviorSettingRoute> {
            val route = it.toRoute<LockBehaviorSettingRoute>()
            val owner = LocalLifecycleOwner.current

            // The when is used as an expression with no else, so it must cover every
            // LockBehaviorSettingType; adding a new value will not compile until it gets a title
            // here.
            val title = when (route.type) {
                LockBehaviorSettingType.OFF -> R.string.toolbar_title_lock_setting_off
                LockBehaviorSettingType.HOME -> R.string.toolbar_title_lock_setting_home
                LockBehaviorSettingType.AWAY -> R.string.toolbar_title_lock_setting_away
                LockBehaviorSettingType.AUTO_LOCK -> R.string.toolbar_title_lock_setting_auto_lock
            }

            // The snackbar and bottom sheet handles the container offers are ignored here.
            DeviceSettingsScreenContainer(
                owner = owner,
                onBackPressed = onBackPressed,
                toolbarTitle = stringResource(id = title)
            ) { modifier, _, _ ->
                LockBehaviorSettingScreen(
                    modifier = modifier,
                    onBackPressed = onBackPressed
                )
            }
        }

        composable<LockFavoriteSettingRoute> {
            val koin = getKoin()
            val owner = LocalLifecycleOwner.current
            // The scope is created the same way as for sync, and the favorite screen receives no
            // route arguments from this destination.
            val scope = koin.getOrCreateLifecycleScope(
                scopeId = "device_settings_scope",
                qualifier = DEVICE_SETTINGS_SCOPE,
                owner = owner,
            )

            CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
                LockFavoriteSettingScreen(onBackPressed = onBackPressed)
            }
        }

        // The details screen reaches this through navigateToTroubleshootContentful, so it sits
        // inside the lock graph.
        composable<DeviceSettingsTroubleshootScreenRoute> { navBackStackEntry ->

            val id = navBackStackEntry.toRoute<DeviceSettingsTroubleshootScreenRoute>().id
            // The route is decoded a second time from the same entry, so both ids come from one
            // set of arguments.
            val replaceBatteryId = navBackStackEntry.toRoute<DeviceSettingsTroubleshootScreenRoute>().replaceBatteryId

            // remember keyed on navController keeps the same lambda instance across recompositions
            // and makes a new one only if the controller changes. Back pops just this single
            // entry.
            val onBack: () -> Unit = remember(navController) { { navController.popBackStack(); } }
            // Close unwinds every screen above details while keeping details itself, whatever
            // depth the troubleshoot flow reached.
            val onPopToDetails: () -> Unit = remember(navController) { { navController.popBackStack(route = LockSettingsDetailsScreenRoute::class, inclusive = false, saveState = false); } }

            // The scope is passed as the same string id the other destinations use with
            // getOrCreateLifecycleScope.
            DeviceSettingsTroubleshootScreen(
                id = id,
                replaceBatteryId = replaceBatteryId,
                scope = "device_settings_scope",
                entry = navBackStackEntry,
                navController = navController,
                onBackPressed = onBack,
                onClose = onPopToDetails,
            )
        }
    }
}
