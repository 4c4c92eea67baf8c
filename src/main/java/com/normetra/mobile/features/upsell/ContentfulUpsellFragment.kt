/*
 * Shows one screen of a Contentful-driven upsell flow in a ComposeView, reading the screen ID and
 * a return destination ID from the fragment arguments. Each forward step navigates to a new
 * instance of this same destination and carries the return ID along. Because of that, Close and
 * the non-upgrade finish can pop the back stack to the start of the flow while keeping it. Back
 * pops one entry and finishes the activity when nothing is left to pop. The upgrade action starts
 * a separate web activity on top.
 */
package com.normetra.mobile.features.upsell

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.features.settings.camera.hideToolbarWhileStarted

class ContentfulUpsellFragment : NavComponentBaseFragment() {

    companion object {
        /**
         * Argument key for the int destination ID that closing the flow pops back to; onNext
         * copies it into every following screen's arguments.
         */
        const val UPSELL_START_SCREEN_ID = "upsell-contentful-start-screen-id"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing "screen_id" throws IllegalArgumentException with this message before any view
        // is built.
        val startScreenId = requireNotNull(arguments?.getString("screen_id")) {
            "Screen ID not provided"
        }
        // Used only as the target of popBackStack with inclusive = false, so that destination
        // stays on the stack and becomes visible.
        val rootScreenId =
            requireNotNull(arguments?.getInt(UPSELL_START_SCREEN_ID)) { "Start screen ID not provided" }
        // Built once per view and applied only to onNext navigation; back and close pops of this
        // flow play the pop animations set here.
        val navOptions = NavOptions.Builder()
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .build()
        return ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the lifecycle of the view tree that holds
                // this ComposeView.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // The !! throws if the controller has no current entry; the entry is handed on
                    // so the Contentful Koin scope can be tied to it.
                    navController
                        .currentBackStackEntry!!
                        .let { backStackEntry ->
                            ContentfulUpsellScreen(
                                screenId = startScreenId,
                                popContentfulFlow = {
                                    navController.popBackStack(rootScreenId, inclusive = false)
                                },
                                currentBackStackEntry = backStackEntry,
                                onBackPressed = this@ContentfulUpsellFragment::onBackPressed,
                                launchUpgrade = this@ContentfulUpsellFragment::launchUpgrade,
                                onNext = { nextScreenId ->
                                    // passes the same start screen ID on so the flow can still be popped back to it
                                    navController.navigate(
                                        resId = R.id.contentfulUpsellFragment,
                                        args = bundleOf(
                                            "screen_id" to nextScreenId,
                                            UPSELL_START_SCREEN_ID to rootScreenId
                                        ),
                                        navOptions = navOptions
                                    )
                                },
                                onClose = {
                                    navController.popBackStack(
                                        rootScreenId,
                                        inclusive = false
                                    )
                                },
                            )
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls hideToolbarWhileStarted once, when the fragment is created.
        hideToolbarWhileStarted()
    }

    private fun onBackPressed() {
        // popBackStack returns false when there is nothing to pop, and only then is the host
        // activity finished.
        if (!navController.popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun launchUpgrade() {
        // Starts the upgrade activity with an explicit intent and leaves this fragment on the back
        // stack.
        requireActivity().startActivity(Intent(activity, WebUpgradeActivity::class.java))
    }
}
