/*
 * Hosts the LGP education onboarding navigation. It inflates the view-binding layout and registers
 * four destinations with the action bar helper. It then sets the scout onboarding nav graph on
 * navController and hides the action bar title.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import android.os.Bundle

import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.databinding.ActivityLgpEducationOnBoardingBinding

class LGPEducationOnBoardingActivity : NavComponentBaseActivity() {

    override fun initViewModels() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLgpEducationOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarWithNavController(
            R.id.lgpEducationOnBoardingFragment,
            R.id.howWeProtectYourPrivacyFragment,
            R.id.howLiveGuardProtectionWorksFragment,
            R.id.howLiveGuardProtectionAndVideoWorksFragment
        )

        navController.setGraph(R.navigation.scout_lgp_education_onboarding_nav_graph)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
