/*
 * Shows one server-driven placement tips screen for a camera, picked by the screen ID in the
 * fragment arguments, and turns that screen's navigation events into app navigation. The
 * ComposeView renders ContentfulScreen inside the app theme, with the activity's Koin scope
 * provided to the composition. The lazily built host sends "next screen" events back to the same
 * destination with a new screen ID, carrying the camera model, source and UUID along. It maps
 * finish events to an action type. From Settings, that action leads to mounting tools; from
 * Install, the activity-shared view model picks the next step.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.ui.ContentfulHost
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulScreen
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.getCameraModelName
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.utils.NavigationUtils
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class ContentfulCameraPlacementTipsFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so this fragment and any other fragment in the same activity that
     * uses activityViewModel get the same instance.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    /**
     * Lazy so the activity is only read once the fragment is attached. The cast throws if the host
     * activity is not an AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy {
        (requireActivity() as AndroidScopeComponent).scope
    }

    /**
     * Built on first use, when composition first reads it. The label lambda throws if the
     * arguments lack a camera model.
     */
    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            this,
            label = { cameraModel().getCameraModelName() },
            onNextScreen = { onContinueClicked(it, null) },
            onFinish = { source ->
                onContinueClicked(
                    null,
                    when (source) {
                        // Only the primary and secondary buttons yield an action type. Any other
                        // finish source passes null, so onContinueClicked does nothing.
                        ContentfulNavigation.Finish.Source.PrimaryButton -> CameraInstallViewModel.ActionType.PRIMARY
                        ContentfulNavigation.Finish.Source.SecondaryButton -> CameraInstallViewModel.ActionType.SECONDARY
                        else -> null
                    }
                )
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing screen ID throws IllegalArgumentException when the view is created.
        val screenId = requireNotNull(arguments?.getString(EXTRA_SCREEN_ID)) { "Screen ID not provided" }

        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Koin lookups inside ContentfulScreen resolve against the activity scope
                    // rather than a fragment scope.
                    CompositionLocalProvider(
                        LocalKoinScope provides ComposeContextWrapper(activityScope),
                    ) {
                        ContentfulScreen(
                            host = contentfulHost,
                            screenId = screenId
                        )
                    }
                }
            }
        }
    }

    private fun cameraModel(): PbCameraModel = requireNotNull(getCameraModel()) { "Camera model not provided" }

    private fun onContinueClicked(
        nextScreenId: String?,
        actionType: CameraInstallViewModel.ActionType?
    ) {
        // A next screen ID takes precedence over an action type. If both are null, nothing
        // happens.
        when {
            nextScreenId != null -> {
                // Pushes another copy of this destination with the same arguments and the next
                // screen ID. For example, screen A emitting next B leaves A on the back stack
                // under B. The id falls back to the placement tips fragment when there is no
                // current entry.
                navController.navigate(
                    navController.currentBackStackEntry?.destination?.id ?: R.id.cameraInstallContentfulPlacementTipsFragment,
                    bundleOf(
                        "camera_model" to getCameraModel(),
                        EXTRA_SOURCE to getSource(),
                        "com.normetra.extra.camera_uuid" to getCameraUuid(),
                        EXTRA_SCREEN_ID to nextScreenId
                    ),
                    NavigationUtils.defaultNavOptions()
                )
            }
            actionType != null -> {
                navigateForward(actionType)
            }
        }
    }

    private fun navigateForward(actionType: CameraInstallViewModel.ActionType) {
        // Both branches need the source argument, and a null source throws here.
        when (getSource() ?: throw IllegalStateException("Source is null")) {
            PlacementTipsSource.Settings -> {

                val model = getCameraModel()
                // Only these three models have mounting instructions. A null or other model
                // throws.
                if (model != null && model in listOf(
                        PbCameraModel.OLYMPUS,
                        PbCameraModel.SHIELD_BATTERY_OUTDOOR,
                        PbCameraModel.SCOUT_INDOOR_BATTERY
                    )
                ) {
                    val mountingToolsBundle = bundleOf(
                        "camera_model" to model,
                        EXTRA_SOURCE to getSource(),
                        "com.normetra.extra.camera_uuid" to getCameraUuid()
                    )

                    // The converted model is stored on the shared view model before navigation
                    // takes place.
                    viewModel.setModel(model.toSs())

                    navController.navigate(
                        R.id.action_cameraInstallContentfulPlacementTips_to_samsaraMountingToolsFragment,
                        mountingToolsBundle
                    )
                } else {
                    throw IllegalStateException("No mounting instructions")
                }
            }

            PlacementTipsSource.Install -> {
                // The view model decides the step after PLACEMENT_TIPS for this action. Only
                // PREPARE_TO_TEST_CONNECTION is handled, by popping back; any other result throws.
                val nextScreen = viewModel.getNextScreenToNavigateTo(CameraInstallScreen.PLACEMENT_TIPS, actionType)
                when (nextScreen) {
                    CameraInstallScreen.PREPARE_TO_TEST_CONNECTION -> navController.popBackStack()
                    else -> throw IllegalStateException()
                }
            }
        }
    }

    /**
     * Uses the typed getSerializable on API 33 and up and a cast below that. Returns null when
     * there are no arguments or no such key.
     */
    private fun getCameraModel(): PbCameraModel? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("camera_model", PbCameraModel::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getSerializable("camera_model") as PbCameraModel?
        }

    private fun getCameraUuid(): String? =
        arguments?.getString("com.normetra.extra.camera_uuid")

    /**
     * Read the same way as the camera model. Both navigation branches and forwarded bundles depend
     * on it.
     */
    private fun getSource(): PlacementTipsSource? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(EXTRA_SOURCE, PlacementTipsSource::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getSerializable(EXTRA_SOURCE) as PlacementTipsSource?
        }

    /**
     * These keys must match what callers put into the fragment arguments.
     */
    companion object {
        const val EXTRA_SCREEN_ID: String = "screen_id"
        const val EXTRA_SOURCE: String = "source"
    }
}
