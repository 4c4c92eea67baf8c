/*
 * Hosts the Odmon opt-in flow by building a Compose view that wraps OdmonOptInNavHost in SsTheme
 * and the activity's Koin scope. onCreateView reads the start route and camera UUID from the
 * fragment arguments and passes both into the nav host. The nav host hands the UUID back through
 * onContinue, which maps the chosen OdmonEnrollmentDestination to a navigation action that carries
 * it. onCloseClicked finishes the hosting activity. The file-level opt-in allows the Koin internal
 * API used for LocalKoinScope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.defaultNavOptions
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInContentfulRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInNavHost
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination
import kotlinx.coroutines.launch
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope

/**
 * An entry point Fragment to navigate options for opting in and enrolling in Odmon
 */
class OdmonOptInHostFragment : NavComponentBaseFragment() {
    /**
     * Lazy, so requireActivity is not called until first use inside composition, when the fragment
     * is attached. The cast throws if the activity does not implement AndroidScopeComponent.
     */
    private val activityScope by lazy { (requireActivity() as AndroidScopeComponent).scope }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Route Argument
        val route = arguments?.getSerializable("startDestination") as? OdmonOptInContentfulRoute
        // A missing UUID does not fail here, but it stops the nav host from being composed (see
        // the null check below).
        val cameraUuidArg = arguments?.getString("com.normetra.extra.camera_uuid")

        // Define a default route if one is not provided
        val startDestination = route ?: OdmonOptInContentfulRoute.OdmonOptInManualEnrollRoute

        // When no route argument was given, startDestination falls back to
        // OdmonOptInManualEnrollRoute.
        return ComposeView(requireContext()).apply {

            setContent {
                // Disposes the composition when the view tree's lifecycle owner is destroyed, so
                // it does not outlive the fragment's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Koin lookups made inside the nav host resolve from the activity's scope,
                    // which activityScope supplies.
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        // Without a camera UUID, nothing is composed inside the theme and the
                        // screen stays empty.
                        if (cameraUuidArg != null) {
                            OdmonOptInNavHost(
                                modifier = Modifier.fillMaxSize(),
                                navController = rememberNavController(),
                                onBack = ::onBackPressClick,
                                onClose = ::onCloseClicked,
                                onContinue = ::onContinue,
                                startDestination = startDestination,
                                cameraUuid = cameraUuidArg
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This should be called by the OdmonOptInNavHost when setting up its onCloseClick behavior
     */
    private fun onCloseClicked() {
        // Will finish() this Activity to exit the flow
        activity?.finish()
    }

    /**
     * Navigation callback
     */
    private fun onContinue(destination: OdmonEnrollmentDestination, cameraUuid: String) {
        // Uses the same key that onCreateView reads, so the destination can read the UUID under
        // the same extra name.
        val args = bundleOf(
            "com.normetra.extra.camera_uuid" to cameraUuid
        )
        when (destination) {
            OdmonEnrollmentDestination.OdmonQaOptInFragment -> {
                // Launching on the view lifecycle scope ties the navigate call to the fragment's
                // view and cancels it if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    navController.navigate(
                        resId = R.id.action_odmonOptInHostFragment_to_odmonQaAiOptInFragment,
                        args = args,
                        navOptions = defaultNavOptions
                    )
                }
            }

            OdmonEnrollmentDestination.OdmonSummarySuccessFragment -> {
                // Same pattern as the QA branch, with the success-summary action and the same UUID
                // bundle.
                viewLifecycleOwner.lifecycleScope.launch {
                    navController.navigate(
                        resId = R.id.action_odmonOptInFragment_to_odmonSummarySuccessFragment,
                        args = args,
                        navOptions = defaultNavOptions
                    )
                }
            }
        }
    }
}
