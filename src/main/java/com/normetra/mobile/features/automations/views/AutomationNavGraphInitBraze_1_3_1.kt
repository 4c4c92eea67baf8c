/*
 * Gets brazeViewModel from the activity's app component and opens its session with that activity.
 */
package com.normetra.mobile.features.automations.views

import androidx.activity.ComponentActivity

private fun initBraze(activity: ComponentActivity) {
    val brazeViewModel = activity.requireAppComponent().brazeViewModel
    brazeViewModel.openSession(activity)
}
