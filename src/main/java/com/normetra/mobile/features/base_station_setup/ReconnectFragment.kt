/*
 * Shows the reconnect step of base station setup as a Compose screen; its primary button advances
 * the flow along the primary path. It follows the same lifecycle as the placement step: the
 * composition is disposed with the view-tree lifecycle, the keyboard is hidden after view
 * creation, and the close action is shown when the menu is prepared.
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
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReconnectFragment : BaseStationSetupBaseFragment() {

    /**
     * Resolved from Koin on first access, scoped to this fragment.
     */
    private val viewModel: ReconnectViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Keyed on the fragment, so recomposition reuses one callback rather than
                    // handing ReconnectScreen a new lambda each time.
                    val onPrimary = remember(this@ReconnectFragment) {
                        { navigateToNextFragment(ActionType.PRIMARY) }
                    }
                    ReconnectScreen(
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
