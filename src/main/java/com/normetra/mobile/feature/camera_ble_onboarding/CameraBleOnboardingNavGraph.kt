/*
 * Builds the camera Bluetooth onboarding flow as one nested navigation graph: check-light pages,
 * WiFi credentials (base-station provisioning or a nested WiFi input host), an optional name step,
 * Bluetooth permission, device scan, connection, chime update and a success screen. The shared
 * CameraBleOnboardingRepository carries the label, WiFi name, password and chosen name between
 * screens, so later steps read what earlier ones stored. Each branch point checks repository flags
 * and Bluetooth readiness before navigating, and several steps pop earlier entries so back does
 * not return to finished screens. Back presses pop the outer stack first and only reach the
 * caller's onBack when nothing can be popped; the flow leaves through onFinish or onClose.
 */
package com.normetra.mobile.feature.camera_ble_onboarding

import kotlinx.serialization.Serializable
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.core.extensions.toCampaignUrl
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionNavGraph
import com.normetra.mobile.feature.bluetooth_permission.bluetoothPermissionNavGraph
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionRepository
import com.normetra.mobile.feature.camera_ble_onboarding.bs_wifi_provision.BaseStationWiFiProvisionScreen
import com.normetra.mobile.feature.camera_ble_onboarding.check_light.CheckLightScreen
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectScreen
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectViewModel
import com.normetra.mobile.feature.camera_ble_onboarding.light_troubleshooting.LightTroubleshootingScreen
import com.normetra.mobile.feature.camera_ble_onboarding.scan.CameraBleScanScreen
import com.normetra.mobile.feature.camera_ble_onboarding.settings.chime.OnboardingChimeUpdateScreen
import com.normetra.mobile.feature.camera_ble_onboarding.success.CameraBleSuccessScreen
import com.normetra.mobile.feature.choose_name.ChooseNameNavGraph
import com.normetra.mobile.feature.choose_name.chooseNameNavGraph
import com.normetra.mobile.feature.choose_name.ChooseNameRepository
import com.normetra.mobile.features.wifi_input.WiFiInputNavGraph
import com.normetra.mobile.features.wifi_input.wiFiInputNavGraph
import com.normetra.mobile.features.wifi_input.WiFiInputRepository
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Route type for the whole nested graph; navigating to it opens the flow at CheckLightRoute.
 */
@Serializable
public data object CameraBleOnboardingNavGraph

/**
 * Registers every destination of the flow on the caller's builder; all screens share the one
 * repository instance, so values written by one screen are visible to the next.
 */
@Suppress("LongParameterList", "LongMethod")
fun NavGraphBuilder.cameraBleOnboardingNavGraph(
    navController: NavController,
    repository: CameraBleOnboardingRepository,
    bluetoothPermissionRepository: BluetoothPermissionRepository,
    wiFiInputRepository: WiFiInputRepository,
    chooseNameRepository: ChooseNameRepository,
    onBack: () -> Unit,
    onClose: (screenId: String?) -> Unit,
    onRestartFlow: () -> Unit,
    onFinish: (CameraBleId) -> Unit,
) {
    // popBackStack returns false when the outer controller cannot pop, and only then is the
    // caller's onBack invoked to leave the flow.
    fun onBackClicked() {
        val isPopped = navController.popBackStack()
        if (!isPopped) {
            onBack()
        }
    }

    // Defaults give a null contentfulId and isInformationProvided = false, so the first visit
    // shows the top check-light page and confirm goes on to WiFi setup.
    val defaultStartDestination = CheckLightRoute()
    navigation<CameraBleOnboardingNavGraph>(startDestination = defaultStartDestination) {
        composable<CheckLightRoute> { backStackEntry ->
            val route: CheckLightRoute = backStackEntry.toRoute()

            // onNext pushes a new CheckLightRoute carrying the child page id, so each content page
            // is its own back stack entry and back steps through them one at a time.
            CheckLightScreen(
                modifier = Modifier.fillMaxSize(),
                label = repository.label,
                childScreenId = route.contentfulId?.let(::ContentfulId),
                onNext = remember(navController) {
                    { navController.navigate(route = CheckLightRoute(it)) }
                },
                onBack = remember(navController, onBack) { ::onBackClicked },
                onClose = onClose,
                onConfirm = remember(route, bluetoothPermissionRepository, navController, repository) {
                    {
                        // The connect screen's onScan navigates here with isInformationProvided =
                        // true, because WiFi and name were already collected; confirm then goes
                        // straight toward scanning.
                        if (route.isInformationProvided) {
                            // When Bluetooth is not ready, the permission sub-graph is shown
                            // first; its onComplete then continues to the scan screen.
                            if (bluetoothPermissionRepository.isBluetoothReadyToUse()) {
                                navController.navigate(route = ScanForDevicesRoute)
                            } else {
                                navController.navigate(
                                    route = BluetoothPermissionNavGraph
                                )
                            }
                        } else {
                            // Picks base-station provisioning when supported; otherwise manual
                            // WiFi input, where skipNameInput is true only if a starting WiFi name
                            // was given.
                            if (repository.baseStationSupportsWiFiProvisioning) {
                                navController.navigate(ConnectToBaseStationWiFiRoute)
                            } else {
                                navController.navigate(
                                    route = WiFiInputWrapperRoute(repository.canSkipWiFiNameInput)
                                )
                            }
                        }
                    }
                },
                onTroubleshoot = remember(navController) {
                    { navController.navigate(route = LightTroubleshootingRoute()) }
                }
            )
        }
        // Works like the check-light pages: onNext stacks further troubleshooting pages, and
        // onDone unwinds all of them at once.
        composable<LightTroubleshootingRoute> { backStackEntry ->
            val route: CheckLightRoute = backStackEntry.toRoute()

            LightTroubleshootingScreen(
                modifier = Modifier.fillMaxSize(),
                label = repository.label,
                childScreenId = route.contentfulId?.let(::ContentfulId),
                onNext = remember(navController) {
                    { navController.navigate(route = LightTroubleshootingRoute(it)) }
                },
                onBack = remember(navController, onBack) { ::onBackClicked },
                onClose = onClose,
                onDone = remember(navController) {
                    {
                        // Pops every LightTroubleshootingRoute entry from the top of the stack,
                        // returning to whatever screen opened troubleshooting without
                        // leaving any troubleshooting page on the stack.
                        while (navController.currentBackStackEntry?.destination?.hasRoute<LightTroubleshootingRoute>() == true) {
                            // Stops the loop when nothing can be popped, so it cannot spin forever
                            // at the stack root.
                            if (!navController.popBackStack()) break
                        }
                    }
                }
            )
        }
        // Either hands over provisioned credentials through onComplete or, via onDecline, falls
        // back to manual WiFi input.
        composable<ConnectToBaseStationWiFiRoute> {
            BaseStationWiFiProvisionScreen(
                modifier = Modifier.fillMaxSize(),
                onClose = onClose,
                onBack = remember(navController, onBack) { ::onBackClicked },
                onComplete = remember(repository, bluetoothPermissionRepository, navController) {
                    { ssid, password ->
                        repository.wiFiName = ssid
                        // Both values are stored before branching, so later screens and the WiFi
                        // input wrapper see them.
                        repository.wiFiPassword = password
                        // A null password means provisioning produced no password; the flow then
                        // opens manual input with skipNameInput = true so only the password is
                        // asked while the stored SSID is kept.
                        if (password != null) {
                            // canSkipNameInput is fixed when the repository is built from its
                            // starting name, so it stays the same even after the name step stores
                            // a name.
                            if (repository.canSkipNameInput) {
                                if (bluetoothPermissionRepository.isBluetoothReadyToUse()) {
                                    navController.navigate(route = ScanForDevicesRoute)
                                } else {
                                    navController.navigate(
                                        route = BluetoothPermissionNavGraph
                                    )
                                }
                            } else {
                                // No starting name was given, so the name step runs before
                                // scanning.
                                navController.navigate(route = ChooseNameNavGraph)
                            }
                        } else {
                            navController.navigate(route = WiFiInputWrapperRoute(true))
                        }
                    }
                },
                onDecline = remember(navController, repository) {
                    { navController.navigate(route = WiFiInputWrapperRoute(repository.canSkipWiFiNameInput)) }
                }
            )
        }

        // Hosts the WiFi input sub-flow inside a single outer destination, with its own back
        // stack.
        composable<WiFiInputWrapperRoute> { backStackEntry ->
            val route: WiFiInputWrapperRoute = backStackEntry.toRoute()
            // A separate controller for the nested host; the outer navController is still used to
            // leave the sub-flow.
            val nestedWiFiOnboardingNavController: NavHostController = rememberNavController()
            // Updating the value before beginning of the subflow
            wiFiInputRepository.setName(repository.wiFiName.orEmpty())
            // orEmpty turns a missing value into an empty string, so the sub-flow always gets a
            // String.
            wiFiInputRepository.setPassword(repository.wiFiPassword.orEmpty())

            // Back pops the nested stack first; on its first screen, back falls through to the
            // outer onBackClicked.
            fun onWiFiInputBack() {
                if (!nestedWiFiOnboardingNavController.popBackStack()) {
                    onBackClicked()
                }
            }

            // Forward moves slide the new screen in from the right, and pops slide it back out to
            // the right.
            NavHost(
                navController = nestedWiFiOnboardingNavController,
                startDestination = WiFiInputNavGraph,
                modifier = Modifier.fillMaxSize(),
                enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
                exitTransition = { slideOutHorizontally() },
                popEnterTransition = { slideInHorizontally() },
                popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
                builder = remember(
                    nestedWiFiOnboardingNavController,
                    wiFiInputRepository,
                    route,
                    navController,
                    onBack,
                    onClose,
                    repository,
                    bluetoothPermissionRepository,
                ) {
                    {
                        // The builder is remembered with these keys so the nested graph is rebuilt
                        // only when one of them changes; onComplete stores the entered
                        // credentials, then branches on name and Bluetooth like the provisioning
                        // path.
                        wiFiInputNavGraph(
                            navController = nestedWiFiOnboardingNavController,
                            repository = wiFiInputRepository,
                            skipNameInput = route.skipNameInput,
                            onBack = ::onWiFiInputBack,
                            onClose = onClose,
                            onComplete = {
                                repository.wiFiName = it.name
                                repository.wiFiPassword = it.password
                                if (repository.canSkipNameInput) {
                                    if (bluetoothPermissionRepository.isBluetoothReadyToUse()) {
                                        navController.navigate(route = ScanForDevicesRoute)
                                    } else {
                                        navController.navigate(
                                            route = BluetoothPermissionNavGraph
                                        )
                                    }
                                } else {
                                    navController.navigate(route = ChooseNameNavGraph)
                                }
                            },
                        )
                    }
                }
            )
        }

        // Stores the chosen name in the repository, then runs the same Bluetooth check before
        // scanning.
        chooseNameNavGraph(
            navController = navController,
            repository = chooseNameRepository,
            onBack = ::onBackClicked,
            onClose = onClose,
            onNameSelected = { name ->
                repository.name = name
                if (bluetoothPermissionRepository.isBluetoothReadyToUse()) {
                    navController.navigate(route = ScanForDevicesRoute)
                } else {
                    navController.navigate(route = BluetoothPermissionNavGraph)
                }
            }
        )
        // On completion, navigates to scan and removes the permission graph, so back from scan
        // skips the permission screens.
        bluetoothPermissionNavGraph(
            onNavigateBack = ::onBackClicked,
            onCloseClick = onClose,
            onComplete = {
                navController.navigate(ScanForDevicesRoute) {
                    popUpTo<BluetoothPermissionNavGraph> {
                        inclusive = true
                    }
                }
            }
        )
        // A selected device identifier is passed on to the connect route; help opens
        // troubleshooting, whose onDone returns here.
        composable<ScanForDevicesRoute> {
            CameraBleScanScreen(
                modifier = Modifier.fillMaxSize(),
                onBack = remember(navController, onBack) { ::onBackClicked },
                onClose = onClose,
                onDeviceSelected = remember(navController) {
                    {
                        navController.navigate(
                            route = ConnectToDeviceRoute(identifier = it),
                        )
                    }
                },
                onNeedHelp = remember(navController) { { navController.navigate(route = LightTroubleshootingRoute()) } }
            )
        }
        composable<ConnectToDeviceRoute> { backStackEntry ->
            val urlHandler = LocalUriHandler.current
            val route: ConnectToDeviceRoute = backStackEntry.toRoute()
            // The view model is built with the route's identifier as its Koin parameter, so it
            // works on the device chosen on the scan screen.
            val viewModel: CameraBleConnectViewModel = koinViewModel {
                parametersOf(route.identifier)
            }

            ContentfulStringProvider {
                CameraBleConnectScreen(
                    modifier = Modifier.fillMaxSize(),
                    viewModel = viewModel,
                    onClose = onClose,
                    onRestartFlow = onRestartFlow,
                    onSuccess = remember(navController) {
                        { cameraBleId: CameraBleId? ->
                            checkNotNull(cameraBleId) { "Camera uuid/serial number is null!" }
                            navController.navigate(
                                OnboardingChimeUpdateRoute(
                                    uuid = cameraBleId.uuid,
                                    serial = cameraBleId.serial,
                                )
                            )
                        }
                    },
                    onEnterPassword = remember(navController) {
                        {
                            // Asks again for the password only (skipNameInput = true); popUpTo
                            // removes an earlier wrapper entry and everything above it, so it
                            // replaces the old WiFi input.
                            navController.navigate(
                                route = WiFiInputWrapperRoute(true),
                            ) {
                                popUpTo<WiFiInputWrapperRoute> {
                                    inclusive = true
                                }
                            }
                        }
                    },
                    onEnterNetwork = remember(navController) {
                        {
                            // Same as onEnterPassword but with skipNameInput = false, so the
                            // network name is asked again as well.
                            navController.navigate(
                                route = WiFiInputWrapperRoute(false),
                            ) {
                                popUpTo<WiFiInputWrapperRoute> {
                                    inclusive = true
                                }
                            }
                        }
                    },
                    onScan = remember(navController) {
                        {
                            // Restarts at check-light with isInformationProvided = true, popping
                            // through a CheckLightRoute entry so confirm leads straight back to
                            // scanning.
                            navController.navigate(
                                route = CheckLightRoute(
                                    isInformationProvided = true,
                                ),
                            ) {
                                popUpTo<CheckLightRoute> {
                                    inclusive = true
                                }
                            }
                        }
                    },
                    onLinkClick = remember(urlHandler) {
                        {
                            // Opens a support article in the system URI handler, with the link
                            // passed through toCampaignUrl and the camera_setup tag.
                            urlHandler.openUri(
                                "https://support.vendor.example/hc/en-us/articles/360035743091-Guide-to-Choosing-WiFi-Extenders"
                                    .toCampaignUrl("camera_setup")
                            )
                        }
                    }
                )
            }
        }
        // onNext is the caller's onFinish, which receives the CameraBleId and ends the flow.
        composable<DeviceConnectedRoute> {
            CameraBleSuccessScreen(
                modifier = Modifier.fillMaxSize(),
                onClose = onClose,
                onNext = onFinish
            )
        }

        composable<OnboardingChimeUpdateRoute> { backStackEntry ->
            OnboardingChimeUpdateScreen(
                modifier = Modifier.fillMaxSize(),
                label = CharSequenceHolder.Resource(repository.label),
                onClose = onClose,
                onContinue = remember(navController) {
                    {
                        // Replaces the chime update entry with the success screen, so back from
                        // success cannot return to chime update.
                        navController.navigate(route = DeviceConnectedRoute) {
                            popUpTo<OnboardingChimeUpdateRoute>() {
                                inclusive = true
                            }
                        }
                    }
                }
            )
        }
    }
}
