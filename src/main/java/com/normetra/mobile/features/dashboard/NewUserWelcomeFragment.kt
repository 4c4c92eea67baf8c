/*
 * Shows the new-user welcome screen, whose two cards start base-station setup or web activation
 * after logging an analytics event. A close item placed in the host activity's menu logs a
 * dismissal and signals the activity-scoped navigation view model. The view is built by inflating
 * a generated binding, and its root is returned.
 */
package com.normetra.mobile.features.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.databinding.FragmentNewUserWelcomeBinding
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NewUserWelcomeFragment : Fragment() {
    private val navigationViewModel: NavigationViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val binding = FragmentNewUserWelcomeBinding.inflate(inflater, container, false)

        binding.cardNewUserWelcomeStartSetup.setOnClickListener { launchSetup() }
        binding.cardNewUserWelcomeStartSetup
            .setCardBackgroundColor(context.getColor(R.color.ss_gray_cool))

        binding.cardNewUserWelcomeActivation.setOnClickListener { launchActivation() }
        binding.cardNewUserWelcomeActivation
            .setCardBackgroundColor(context.getColor(R.color.ss_gray_cool))

        // The provider is bound to viewLifecycleOwner at RESUMED, so the close item shows only
        // while the view is resumed and is removed when the view is destroyed, which keeps a
        // recreated view from adding a second close item.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.welcome_new_user, menu)
            }

            // Returning false for other items lets the activity or other providers handle them.
            override fun onMenuItemSelected(menuItem: MenuItem) =
                if (menuItem.itemId == R.id.action_close) {
                    Analytics.logEvent(AnalyticsEvent.New_User_Welcome_Dismissed)
                    // Passes the welcome screen's destination id as the signal to the
                    // activity-scoped navigation view model.
                    navigationViewModel.signal(R.id.new_user_welcome)
                    true
                } else {
                    false
                }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return binding.root
    }

    private fun launchSetup() {
        Analytics.logEvent(AnalyticsEvent.New_User_Welcome_Setup_Clicked)
        val context = requireContext()
        // Passes Setup as the analytics source for the launched setup flow.
        context.startActivity(BaseStationSetupActivity.create(context, OTAInstallAnalyticsSource.Setup))
    }

    private fun launchActivation() {
        Analytics.logEvent(AnalyticsEvent.New_User_Welcome_Activation_Clicked)
        val context = requireContext()
        // The string tags activation launches from this screen.
        context.startActivity(WebActivationActivity.createWithSource(context, "NewUserSetUp"))
    }
}
