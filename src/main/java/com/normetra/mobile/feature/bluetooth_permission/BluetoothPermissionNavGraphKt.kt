/*
 * Registers a nested navigation graph keyed by BluetoothPermissionNavGraph whose only destination,
 * and start, is the Bluetooth permission screen. The back and completion callbacks pass straight
 * through, while close is wrapped to add a fixed screen name.
 */
@file:JvmName("BluetoothPermissionNavGraphKt")

package com.normetra.mobile.feature.bluetooth_permission

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

/**
 * Source label given to onCloseClick so the caller can tell which screen was closed.
 */
private const val SCREEN_NAME_BLUETOOTH_PERMISSION = "Bluetooth_Permission"

fun NavGraphBuilder.bluetoothPermissionNavGraph(
    onNavigateBack: () -> Unit,
    onCloseClick: (source: String) -> Unit,
    onComplete: () -> Unit,
) {
    navigation<BluetoothPermissionNavGraph>(
        startDestination = BluetoothPermissionRoute
    ) {
        composable<BluetoothPermissionRoute> {
            BluetoothPermissionScreen(
                modifier = Modifier
                    .fillMaxSize(),
                onNavigateBack = onNavigateBack,
                onCloseClick = { onCloseClick.invoke(SCREEN_NAME_BLUETOOTH_PERMISSION) },
                onComplete = onComplete
            )
        }
    }
}
