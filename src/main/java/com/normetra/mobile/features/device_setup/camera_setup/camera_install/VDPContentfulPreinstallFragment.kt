/*
 * Shows a Compose-rendered Contentful screen flow inside a navigation fragment and turns the
 * flow's finish events into navigation. A Koin scope is built lazily, and a Contentful service is
 * created in it with a pruner before the scope is provided to the composition, so ContentfulScreen
 * resolves its dependencies from that scope. The starting screen id comes from the fragment
 * arguments, or a fixed default when there is none. When the flow finishes, the host maps the
 * button that ended it to a navigation action, no action, or the exit confirmation.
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

import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.ui.ContentfulHost
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulScreen
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.createContentfulServiceScope
import com.normetra.mobile.utils.ui.DialogUtils

import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/** Shows the Contentful pre-install screens for the Video Doorbell Pro. */
class VDPContentfulPreinstallFragment : NavComponentBaseFragment() {

    /**
     * Created on first use, which happens during composition in onCreateView. The result of get is
     * discarded, because the call is made only to create the service in this scope with the pruner
     * as its parameter.
     */
    private val activityScope: Scope by lazy {
        createContentfulServiceScope().also { scope ->
            val pruner = ContentfulPruner(
                setOf(
                    "NceSn8E2u8rYw9XOdFZxU",
                ),
            )
            // Creates the scoped Contentful service with the pruner
            scope.get<SSContentfulService>(parameters = { parametersOf(pruner) })
        }
    }

    /**
     * Lazy, so one host is built per fragment instance, with this fragment as its owner.
     */
    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            this,
            label = { R.string.video_doorbell_pro },
            onFinish = { source ->
                when (source) {
                    // Moves on to the install fragment and passes a screen_id argument, the same
                    // key that onCreateView reads.
                    ContentfulNavigation.Finish.Source.PrimaryButton -> {
                        navController.navigate(
                            R.id.action_vDPContentfulPreinstallFragment_to_vDPContentfulInstallFragment,
                            Bundle().apply {
                                putString("screen_id", "mqihT6PvT0MsGMKWvC0so")
                            },
                        )
                    }
                    // A secondary-button finish leaves the user on the current screen.
                    ContentfulNavigation.Finish.Source.SecondaryButton -> {
                        // NOP
                    }
                    ContentfulNavigation.Finish.Source.TertiaryButton -> {
                        navController.navigate(R.id.action_vDPContentfulPreinstallFragment_to_resetInstructionsFragment)
                    }
                    else -> {
                        // Any other source goes through the same exit confirmation as the close
                        // action.
                        onCloseClick()
                    }
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fixed start screen id when the fragment was opened without a screen_id
        // argument.
        val screenId = arguments?.getString("screen_id") ?: "3Mu49GuKlizJ7i97cm8rsc"
        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle is destroyed, so the
                // composition follows the fragment's view rather than the fragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Makes activityScope the Koin scope for this composition, so Koin lookups
                    // inside ContentfulScreen resolve from the scope that holds the pruned
                    // service.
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

    /**
     * Confirming finishes the whole activity and leaves setup, while cancelling only dismisses the
     * dialog.
     */
    override fun onCloseClick() {
        DialogUtils.createExitSetupConfirmationDialog(
            requireContext(),
            R.string.camera_install_exit_confirmation_message,
            { dialog, which ->
                requireActivity().finish()
                dialog.dismiss()
            },
            { dialog, which -> dialog.dismiss() },
        ).show()
    }
}
