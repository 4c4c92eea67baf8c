/*
 * Shows the pairing success screen as Compose content inside a fragment and leads on to naming the
 * device. The view model's uiState supplies the label and icon that are passed to
 * PairingSuccessScreen, whose callback navigates with the fragment's navController. Once the view
 * exists, a menu provider bound to the view lifecycle makes closeAction visible.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class PairingSuccessFragment : NavComponentBaseFragment() {

    /**
     * Koin supplies the view model, so it outlives configuration changes of this fragment.
     */
    private val pairingSuccessViewModel: PairingSuccessViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // uiState is read once, when the view is built, and its fields reach the screen as plain
        // arguments.
        val uiState = pairingSuccessViewModel.uiState

        return ComposeView(requireContext()).apply {
            setContent {
                // Disposes the composition when the lifecycle of the view tree is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                SsTheme {
                    // The last argument is the screen's continue action, which moves to the
                    // choose-name destination.
                    PairingSuccessScreen(
                        Modifier,
                        uiState.label,
                        uiState.mainIcon,
                        { navController.navigate(R.id.action_pairingSuccessFragment_to_chooseNameFragment) }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with viewLifecycleOwner removes this provider when the fragment's view is
        // destroyed. It adds no items of its own, and returning false leaves menu clicks to other
        // handlers.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return false
                }

                override fun onPrepareMenu(menu: Menu) {
                    super.onPrepareMenu(menu)
                    // This runs on every menu preparation, so closeAction is shown again each time
                    // the menu is rebuilt.
                    closeAction.isVisible = true
                }
            },
            viewLifecycleOwner
        )
    }

    /**
     * Returns true to the base fragment's back-press hook for every back press.
     */
    override fun onBackPressClick() = true
}
