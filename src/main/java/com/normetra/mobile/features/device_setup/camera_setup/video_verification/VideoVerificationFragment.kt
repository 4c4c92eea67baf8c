/*
 * Hosts the Compose video verification screen inside a fragment and exposes the activity's Koin
 * scope to the composition through LocalKoinScope. The camera UUID comes from the fragment
 * arguments. Accept and dismiss both set RESULT_OK and finish the host activity, and accept also
 * shows a saved toast. Errors only show a toast and leave the screen open. The options menu shows
 * a close action, and the back press handler always returns true.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.video_verification

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.extensions.longToast
import com.normetra.mobile.features.dashboard.onboarding.video_verification.VideoVerificationScreen
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class VideoVerificationFragment : NavComponentBaseFragment() {
    /**
     * Lazy, so requireActivity runs only on first use, after the fragment is attached; the cast
     * throws if the host activity is not an AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy { (requireActivity() as AndroidScopeComponent).scope }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setHasOptionsMenu(true)
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        VideoVerificationScreen(
                            modifier = Modifier.fillMaxSize(),
                            cameraUuid = arguments?.getString("com.normetra.extra.camera_uuid"),
                            uriHandler = LocalUriHandler.current,
                            onAccept = {
                                requireContext().longToast(R.string.video_verification_saved)
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            },
                            onDismiss = {
                                activity?.setResult(Activity.RESULT_OK)
                                activity?.finish()
                            },
                            onError = {
                                requireContext().longToast(R.string.generic_error_message)
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared, so the close action stays visible after the menu is
        // invalidated.
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        // Returns true on every back press, whatever the screen's state.
        return true
    }
}
