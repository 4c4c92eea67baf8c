/*
 * Shows one Contentful-driven screen before the camera connects and routes its buttons through the
 * navigation graph. onCreateView reads the screen id from the fragment arguments and hosts
 * ContentfulScreen in a ComposeView. It provides the activity's Koin scope through LocalKoinScope,
 * so the screen resolves its dependencies from the activity scope. The lazily built
 * ContentfulHostFragment receives each finish event. The primary button navigates to a module
 * chosen from the activity-shared CameraInstallViewModel, and any source other than the three
 * buttons opens the exit confirmation dialog.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.content.DialogInterface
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
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.ui.DialogUtils

import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class CameraContentfulPreconnectionFragment : NavComponentBaseFragment() {

    /**
     * This view model is scoped to the activity, so this fragment reads the same model and module
     * ids as the other fragments of that activity.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    /**
     * The host activity must implement AndroidScopeComponent, or this cast throws on first use,
     * which happens when the composition starts.
     */
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            fragment = this,
            onFinish = {
                when (it) {
                    ContentfulNavigation.Finish.Source.PrimaryButton -> {
                        // Only the SCOUT_INDOOR_BATTERY model goes to the power-up module. Every
                        // other model goes to the confirm-setup-mode module.
                        if (viewModel.model == SsCameraModel.SCOUT_INDOOR_BATTERY) {
                            navController.navigate(viewModel.powerUpModuleId)
                        } else {
                            navController.navigate(viewModel.confirmSetupModeModuleId)
                        }
                    }
                    ContentfulNavigation.Finish.Source.SecondaryButton,
                    ContentfulNavigation.Finish.Source.TertiaryButton -> {
                        // No action for these buttons.
                    }
                    else -> onCloseClick()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing screen_id throws IllegalArgumentException, so every navigation to this
        // fragment must pass that argument.
        val screenId = arguments?.getString("screen_id")
        if (screenId != null) {
            return ComposeView(requireContext()).apply {
                setContent {
                    // Dispose the composition together with the view tree's lifecycle.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    SsTheme {
                        CompositionLocalProvider(
                            LocalKoinScope provides ComposeContextWrapper(activityScope),
                        ) {
                            ContentfulScreen(
                                host = contentfulHost,
                                screenId = screenId,
                            )
                        }
                    }
                }
            }
        } else throw IllegalArgumentException("screen_id not provided")
    }

    /**
     * The confirm button finishes the whole activity and leaves setup. The cancel button only
     * dismisses the dialog and keeps the user on this screen.
     */
    override fun onCloseClick() {
        DialogUtils.createExitSetupConfirmationDialog(
            requireContext(), R.string.camera_install_exit_confirmation_message,
            { dialogInterface: DialogInterface, _: Int ->
                requireActivity().finish()
                dialogInterface.dismiss()
            },
            { dialogInterface: DialogInterface, _: Int -> dialogInterface.dismiss() }
        ).show()
    }
}
