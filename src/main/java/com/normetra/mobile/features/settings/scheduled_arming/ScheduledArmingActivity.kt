/*
 * Hosts the scheduled arming screens. onCreate inflates the view binding, sets its root as the
 * content view and then links the action bar to the navigation controller.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import android.os.Bundle

import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.databinding.ActivityScheduledArmingBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class ScheduledArmingActivity : NavComponentBaseActivity() {

    /**
     * Koin resolves this lazily, scoped to this activity, the first time it is accessed.
     */
    private val scheduledArmingListViewModel: ScheduledArmingListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityScheduledArmingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarWithNavController()
    }

    override fun initViewModels() {

    }
}
