/*
 * Fragment in the base station setup flow that hosts BatteryTabScreen in a ComposeView built in
 * onCreateView, wrapped in SsTheme. It sends the screen's callbacks to navigateToNextFragment,
 * clickCloseAction and the browser helper, while onViewCreated hides the keyboard once the view
 * exists.
 */
package com.normetra.mobile.features.base_station_setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.UiUtils

/**
 * Back presses on this tab always report true to the base fragment.
 */
class BatteryTabFragment : BaseStationSetupBaseFragment() {
    // region onClick events

    override fun onBackPressClick(): Boolean = true
    // endregion

    // region override methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).also { view ->
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        // The view tree lifecycle strategy set just above disposes this composition when the
        // fragment's view is destroyed, not when the fragment itself is.
        view.setContent {
            // SsTheme supplies the app's Compose theme to everything inside it.
            SsTheme {
                // Next continues setup through the primary action. Each legal link opens in an
                // external browser from the host activity.
                BatteryTabScreen(
                    onNextScreen = {
                        navigateToNextFragment(
                            ActionType.PRIMARY,
                        )
                    },
                    onTermsAndServiceAgreementLink = { url ->
                        Utility.openUrlInBrowser(url.toString(), requireActivity())
                    },
                    onPrivacyPolicyLink = { url ->
                        Utility.openUrlInBrowser(url.toString(), requireActivity())
                    },
                    onTermsOfSaleLink = { url ->
                        Utility.openUrlInBrowser(url.toString(), requireActivity())
                    },
                    onCloseIconClick = {
                        clickCloseAction()
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides any keyboard left open from an earlier setup screen.
        UiUtils.hideKeyboard(requireContext())
    }

    // endregion
}
