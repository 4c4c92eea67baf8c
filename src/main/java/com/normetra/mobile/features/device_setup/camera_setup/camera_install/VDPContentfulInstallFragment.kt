/*
 * Shows a remote-content install screen in Compose for this setup step. The screen id comes from
 * the fragment arguments. A lazily built ContentfulHost receives the screen's finish events: the
 * primary button navigates to the reset instructions, and any other source goes through the exit
 * confirmation dialog. Koin lookups made inside the composition resolve against the host
 * activity's scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.ui.ContentfulHost
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulScreen
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class VDPContentfulInstallFragment: NavComponentBaseFragment() {

    /**
     * Lazy, so the activity is read only once the fragment is attached; the cast throws
     * ClassCastException if the activity does not implement AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    /**
     * Built once on first use and shared by every recomposition of ContentfulScreen.
     */
    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            fragment = this,
            label = { R.string.video_doorbell_pro },
            onFinish = { source ->
                when (source) {
                    ContentfulNavigation.Finish.Source.PrimaryButton -> navController.navigate(R.id.action_vDPContentfulInstallFragment_to_resetInstructionsFragment)
                    else -> onCloseClick()
                }
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses a fixed default screen id when there are no arguments or the "screen_id" key is
        // absent.
        val screenId = arguments?.getString("screen_id") ?: "mqihT6PvT0MsGMKWvC0so"

        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle is destroyed, so it
                // follows the fragment's view rather than the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Makes Koin injections inside ContentfulScreen resolve from the activity
                    // scope.
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        ContentfulScreen(
                            host = contentfulHost,
                            screenId = screenId,
                        )
                    }
                }
            }
        }
    }

    // Override close behavior to show confirmation dialog
    override fun onCloseClick() {
        // Confirming finishes the whole host activity; cancelling only dismisses the dialog and
        // leaves this screen as it was.
        DialogUtils.createExitSetupConfirmationDialog(
            requireContext(),
            R.string.camera_install_exit_confirmation_message,
            { di, _ ->
                requireActivity().finish()
                di.dismiss()
            },
            { di, _ ->
                di.dismiss()
            })
            .show()
    }

}
