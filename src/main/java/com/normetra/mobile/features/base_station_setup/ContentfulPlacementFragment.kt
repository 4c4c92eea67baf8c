/*
 * Shows a content screen chosen by the "screen_id" argument as one step of base station setup, and
 * turns that screen's finish and close events into this flow's navigation. A lazily built host
 * carries the label, a finish handler and a close handler. onCreateView hands that host to
 * ContentfulScreen inside the app theme, with the activity's Koin scope supplied to the
 * composition. The file opts into Koin internal API for the scope wrapper used there.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulHostFragment
import com.normetra.mobile.contentful.ui.ContentfulHost
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulScreen
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.core.scope.Scope

class ContentfulPlacementFragment : BaseStationSetupBaseFragment() {

    private val contentfulHost: ContentfulHost by lazy {
        ContentfulHostFragment(
            fragment = this,
            label = { getLabelRes() },
            onFinish = { source ->
                when (source) {
                    // Info card, row, skip and primary-button finishes all advance along the
                    // primary path; only the secondary and tertiary buttons take the secondary
                    // path.
                    ContentfulNavigation.Finish.Source.InfoCard,
                    ContentfulNavigation.Finish.Source.Row,
                    ContentfulNavigation.Finish.Source.Skip,
                    ContentfulNavigation.Finish.Source.PrimaryButton -> navigateToNextFragment(ActionType.PRIMARY)

                    ContentfulNavigation.Finish.Source.SecondaryButton,
                    ContentfulNavigation.Finish.Source.TertiaryButton -> navigateToNextFragment(ActionType.SECONDARY)
                }
            },
            onCloseClick = {
                clickCloseAction()
            }
        )
    }

    /**
     * Lazy, so the activity is read on first composition; the cast throws if the host activity
     * does not implement AndroidScopeComponent.
     */
    private val activityScope: Scope by lazy { (requireActivity() as AndroidScopeComponent).scope }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A missing screen id makes view creation throw rather than show an empty screen.
        val screenId = arguments?.getString("screen_id") ?: throw IllegalArgumentException("screen_id not provided")
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(activityScope)) {
                        ContentfulScreen(contentfulHost, screenId)
                    }
                }
            }
        }
    }

    // A label resource of 0 means no label was given.
    private fun getLabelRes(): Int? = arguments?.getInt("label_resource")?.takeUnless { it == 0 }
}
