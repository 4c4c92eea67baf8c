/*
 * Shows the final tips screen: a centered headline with an illustration and a button to the
 * dashboard. The button does not navigate by itself. It signals the activity-scoped
 * NavigationViewModel with the tips graph id, and the close action is made visible in the menu.
 */
package com.normetra.mobile.features.system_usage_tips

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsTextStyle

class SystemReadyFragment : NavComponentBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val pageTemplateLayout = PageTemplateLayout(inflater.context).apply {
            initHeadlineView(
                R.string.system_usage_tips_ready_title,
                SsTextStyle.HEADLINE_ONE,
                Gravity.CENTER,
                R.drawable.il_tips_system_ready,
            )
            initPrimaryActionButton(R.string.go_to_dashboard)

            setActionButtonClickListeners(
                { onPrimaryButtonClicked() },
                null,
            )
        }

        return pageTemplateLayout
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    private fun onPrimaryButtonClicked() {
        // The delegate is resolved on click from the activity scope, so the signal reaches the
        // instance shared through the hosting activity rather than one owned by this fragment.
        val navigationViewModel: NavigationViewModel by activityViewModels()
        navigationViewModel.signal(R.id.system_usage_tips)
    }
}
