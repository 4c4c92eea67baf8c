/*
 * Hosts the Bluetooth permission flow for base station setup inside a fragment by returning a
 * ComposeView. That view opens a Koin scope carrying a BluetoothPermissionSource, then runs a
 * NavHost whose screens come from bluetoothPermissionNavGraph. The graph's callbacks lead back
 * into the fragment. Back pops the inner stack first and falls back to the fragment's own back
 * handling. Close runs the fragment's close action, and completion moves setup on to the next
 * fragment with the primary action.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.di.BLUETOOTH_PERMISSION_SCOPE
import com.normetra.mobile.di.BluetoothPermissionSource
import com.normetra.mobile.di.BluetoothPermissionUsageType
import com.normetra.mobile.feature.bluetooth_permission.BluetoothPermissionNavGraph
import com.normetra.mobile.feature.bluetooth_permission.bluetoothPermissionNavGraph
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.compose.scope.KoinScope

class BluetoothPermissionFragment : BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme() {
                // Creates the scope under the constant SCOPE_ID with the
                // BLUETOOTH_PERMISSION_SCOPE qualifier and the source as its value. Code resolving
                // from this scope can therefore get the activity, the base-station usage type and
                // the setup label.
                KoinScope(
                    scopeDefinition = {
                        createScope(
                            SCOPE_ID,
                            BLUETOOTH_PERMISSION_SCOPE,
                            BluetoothPermissionSource(
                                activity = requireActivity(),
                                usageType = BluetoothPermissionUsageType.BaseStation,
                                label = CharSequenceHolder.Resource(R.string.base_station_setup),
                            )
                        )
                    }
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {

                        // Kept in composition state, so the same controller and back stack survive
                        // recomposition.
                        val navController = rememberNavController()

                        // Forward navigation slides the new screen in from the right edge, since
                        // initialOffsetX is the full width, while the old one slides out. Popping
                        // reverses this, with the popped screen leaving to the right.
                        NavHost(
                            modifier = Modifier.fillMaxSize(),
                            navController = navController,
                            startDestination = BluetoothPermissionNavGraph,
                            enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
                            exitTransition = { slideOutHorizontally() },
                            popEnterTransition = { slideInHorizontally() },
                            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
                            builder = remember<NavGraphBuilder.() -> Unit>(navController, this@BluetoothPermissionFragment) {
                                {
                                    // The builder lambda is remembered with the nav controller and
                                    // this fragment as keys, so the graph definition is rebuilt
                                    // only when either key changes, not on every recomposition.
                                    bluetoothPermissionNavGraph(
                                        onNavigateBack = {
                                            if (navController.popBackStack().not()) {
                                                // popBackStack returns false when the inner stack
                                                // has nothing left to pop, as on the flow's first
                                                // screen. Back then leaves the flow through the
                                                // fragment's back handling instead of doing nothing.
                                                onBackPressClick()
                                            }
                                        },
                                        onCloseClick = { clickCloseAction() },
                                        onComplete = {
                                            navigateToNextFragment(ActionType.PRIMARY)
                                        }
                                    )
                                }
                            }
                        )
                    }
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismisses any soft keyboard still showing once this screen's view exists.
        UiUtils.hideKeyboard(requireContext())
    }

    companion object {
        /**
         * Constant id, so every composition of this view asks for a scope with the same name.
         */
        private const val SCOPE_ID = "BS-Setup-BLE-Permission-Scope"
    }
}
