/*
 * Shows the placement step of base station setup as a Compose screen whose primary button advances
 * the flow along the primary path. The composition is disposed with its view-tree lifecycle, the
 * keyboard is hidden once the view exists, and the close action is made visible whenever the
 * options menu is prepared.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.ui.UiUtils

class PlacementFragment : BaseStationSetupBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Keyed on the fragment, so the same callback instance is kept across
                    // recompositions.
                    val onPrimary = remember(this@PlacementFragment) {
                        { navigateToNextFragment(ActionType.PRIMARY) }
                    }
                    PlacementScreen(
                        onPrimaryClick = onPrimary
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.hideKeyboard(requireContext())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }
}
