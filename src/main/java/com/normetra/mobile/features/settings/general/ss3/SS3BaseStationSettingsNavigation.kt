/*
 * Builds the base-station settings navigation graph: a root settings screen, four setting screens
 * and a Wi-Fi keypad instruction flow. The caller's BaseStationSettingsNavGraph entry picks which
 * screen opens first. Each screen is wrapped in SS3BaseStationSettingsScreenContainer with the
 * same back handling: pop the back stack, and finish the activity if nothing was popped. The
 * keypad flow reports success to the root screen through the root entry's savedStateHandle under
 * "base_station_wifi_change_result_key", and the root screen reads that key each time it resumes.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.extension.getCurrentBackStackResult
import com.normetra.mobile.contentful.navigations.ContentfulNavGraph
import com.normetra.mobile.contentful.ui.ContentfulNavigation

const val BASE_STATION_SETTINGS_SCOPE_ID: String = "base_station_settings_scope"
/**
 * Contentful entry id for the Wi-Fi keypad instructions, passed as rootScreenId when that flow is
 * shown.
 */
private val WIFI_KEY_PAD_CONTENTFUL_ID: ContentfulId = ContentfulId("6JcQaUm1mPaX6g4yISCIV9")

/**
 * Maps the requested entry to a route object; the return type is Any because each branch builds a
 * different route type.
 */
private fun getStartDestination(
    bsSettingsNavGraph: BaseStationSettingsNavGraph?
): Any = when (bsSettingsNavGraph?.entry) {
    // A missing graph argument or missing entry falls back to the root screen with default
    // arguments.
    null -> BaseStationSettingsRootScreenRoute()
    BaseStationSettingsNavGraphDestination.RootDestination -> BaseStationSettingsRootScreenRoute()
    // The root screen reads this flag as toReplaceBaseStation and hands it to
    // SS3BaseStationSettingsScreen.
    BaseStationSettingsNavGraphDestination.ReplaceBaseStationDestination -> BaseStationSettingsRootScreenRoute(true)
    // True marks a direct launch. The destination's composable below passes it on as
    // directLaunch.
    BaseStationSettingsNavGraphDestination.AudioAlertsSettingDestination -> AudioAlertsSettingScreenRoute(true)
    // The flag becomes directLaunch on this screen's container.
    BaseStationSettingsNavGraphDestination.EntryExitDelaySettingDestination -> EntryExitDelaySettingScreenRoute(true)
}

/**
 * Adds the nested settings graph. onUpdateWifiClicked is called only for third-party Wi-Fi; other
 * Wi-Fi updates stay inside this graph.
 */
fun NavGraphBuilder.baseStationSettingsNavGraph(
    navController: NavController,
    activity: ComponentActivity,
    bsSettingsNavGraph: BaseStationSettingsNavGraph?,
    onUpdateWifiClicked: (Boolean) -> Unit
) {
    // Leaves the current screen, closing the activity when there is nothing left to pop
    fun onBackPressed() {
        // popBackStack returns false when nothing was popped, for example on a directly launched
        // start screen, so the activity is closed instead.
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }

    // Computed once when the graph is built, so the entry that applies is the one passed at that
    // moment.
    val startDestination = getStartDestination(bsSettingsNavGraph = bsSettingsNavGraph)

    navigation<BaseStationSettingsNavGraph>(startDestination = startDestination) {
        composable<BaseStationSettingsRootScreenRoute> { entry ->
            val baseStationSettingsRootScreenRoute = entry.toRoute<BaseStationSettingsRootScreenRoute>()

            SS3BaseStationSettingsScreenContainer(
                owner = LocalLifecycleOwner.current,
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                screenId = BaseStationSettingsScreenIdentifier.ROOT
            ) { modifier ->
                var isWifiChanged by remember { mutableStateOf(false) }

                // Runs on every resume, including the return from the keypad flow, so a result
                // written while this screen was in the back stack is picked up. The empty
                // onPauseOrDispose is the cleanup this effect requires.
                LifecycleResumeEffect(Unit) {
                    // Same key that the keypad flow writes on the root entry, so the two strings
                    // must stay equal.
                    navController.getCurrentBackStackResult<Boolean>("base_station_wifi_change_result_key") {
                        isWifiChanged = it
                    }

                    onPauseOrDispose {}
                }

                // isWifiChanged lives only while this composable is kept. Clearing it through
                // wifiChangeHandled lets a later result show up as a new change.
                SS3BaseStationSettingsScreen(
                    modifier = modifier,
                    wifiChanged = isWifiChanged,
                    wifiChangeHandled = {
                        isWifiChanged = false
                    },
                    toReplaceBaseStation = baseStationSettingsRootScreenRoute.toReplaceBaseStation,
                    onStatusLightClicked = {
                        navController.navigate(StatusLightsSettingScreenRoute)
                    },
                    onAudioAlertsClicked = {
                        navController.navigate(AudioAlertsSettingScreenRoute())
                    },
                    onAlarmSirenClicked = {
                        navController.navigate(AlarmSirenSettingScreenRoute)
                    },
                    onEntryExitDelayClicked = {
                        navController.navigate(EntryExitDelaySettingScreenRoute())
                    },
                    onBackPressed = {
                        if (!navController.popBackStack()) {
                            activity.finish()
                        }
                    },
                    onExit = {
                        activity.finish()
                    },
                    onUpdateWifiClicked = { isThirdPartyWifi ->
                        if (isThirdPartyWifi) {
                            // For third-party Wi-Fi the caller's callback receives true; nothing
                            // is pushed onto this graph.
                            onUpdateWifiClicked(true)
                        } else {
                            // Other Wi-Fi opens the keypad instruction content, whose primary
                            // button later sets the result key.
                            navController.navigate(WifiKeyPadInstructionContentfulContent)
                        }
                    }
                )
            }
        }

        composable<StatusLightsSettingScreenRoute> {
            SS3BaseStationSettingsScreenContainer(
                owner = LocalLifecycleOwner.current,
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                screenId = BaseStationSettingsScreenIdentifier.STATUS_LIGHTS_SETTING
            ) { modifier ->
                StatusLightsSettingScreen(modifier = modifier) {
                    // These screens' own back callbacks pop once and never finish the activity,
                    // unlike the container's back handler.
                    navController.popBackStack()
                }
            }
        }

        // fromEntrySensorAnnounce is the route field that getStartDestination sets to true, and it
        // is passed on here as directLaunch.
        composable<AudioAlertsSettingScreenRoute> { entry ->
            val audioAlertsSettingScreenRoute = entry.toRoute<AudioAlertsSettingScreenRoute>()

            SS3BaseStationSettingsScreenContainer(
                owner = LocalLifecycleOwner.current,
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                screenId = BaseStationSettingsScreenIdentifier.AUDIO_ALERTS_SETTING,
                directLaunch = audioAlertsSettingScreenRoute.fromEntrySensorAnnounce
            ) { modifier ->
                AudioAlertsSettingScreen(modifier = modifier) {
                    // Pops one entry, the same way as the status lights screen.
                    navController.popBackStack()
                }
            }
        }

        composable<AlarmSirenSettingScreenRoute> {
            SS3BaseStationSettingsScreenContainer(
                owner = LocalLifecycleOwner.current,
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                screenId = BaseStationSettingsScreenIdentifier.ALARM_SIREN_SETTING
            ) { modifier ->
                AlarmSirenSettingScreen(modifier = modifier) {
                    // Pops one entry, like the other setting screens.
                    navController.popBackStack()
                }
            }
        }

        composable<EntryExitDelaySettingScreenRoute> { entry ->
            val entryExitDelaySettingScreenRoute = entry.toRoute<EntryExitDelaySettingScreenRoute>()

            SS3BaseStationSettingsScreenContainer(
                owner = LocalLifecycleOwner.current,
                onBackPressed = {
                    if (!navController.popBackStack()) {
                        activity.finish()
                    }
                },
                screenId = BaseStationSettingsScreenIdentifier.ENTRY_EXIT_DELAY_SETTING,
                directLaunch = entryExitDelaySettingScreenRoute.directLaunch
            ) { modifier ->
                EntryExitDelaySettingScreen(modifier = modifier) {
                    // Pops one entry, like the other setting screens.
                    navController.popBackStack()
                }
            }
        }

        // Reached only from the root screen, so the root entry is on the back stack when
        // getBackStackEntry looks it up. That call throws IllegalArgumentException if the entry is
        // absent.
        composable<WifiKeyPadInstructionContentfulContent> {
            ContentfulNavGraph(
                rootScreenId = WIFI_KEY_PAD_CONTENTFUL_ID.value,
                onContinue = { source ->
                    if (source == ContentfulNavigation.Finish.Source.PrimaryButton) {
                        navController.getBackStackEntry<BaseStationSettingsRootScreenRoute>()
                            .savedStateHandle.set("base_station_wifi_change_result_key", true)
                    }
                    onBackPressed()
                },
                onCloseClicked = {
                    onBackPressed()
                },
                onBackClicked = ::onBackPressed
            )
        }
    }
}
