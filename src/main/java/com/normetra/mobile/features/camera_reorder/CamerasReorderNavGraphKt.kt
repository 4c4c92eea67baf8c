/*
 * Registers a nested graph keyed by CamerasReorderNavGraph that opens directly on
 * CamerasReorderScreenRoute, its only destination.
 */
@file:JvmName("CamerasReorderNavGraphKt")

package com.normetra.mobile.features.camera_reorder

import android.app.Activity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.camerasReorderNavGraph(activity: Activity) {
    navigation<CamerasReorderNavGraph>(
        startDestination = CamerasReorderScreenRoute,
    ) {
        composable<CamerasReorderScreenRoute> {
            // Back closes the whole passed-in activity instead of popping the navigation back
            // stack.
            CamerasReorderScreen(
                onBackPressed = {
                    activity.finish()
                },
            )
        }
    }
}
