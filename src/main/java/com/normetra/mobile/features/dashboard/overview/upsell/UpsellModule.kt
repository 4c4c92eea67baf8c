/*
 * Registers one UpsellNavigationModule per activity scope, built from that scope's Activity.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import android.app.Activity
import org.koin.androidx.scope.dsl.activityScope
import org.koin.dsl.module

fun upsellModule() = module {
	activityScope {
		scoped { UpsellNavigationModule(get<Activity>()) }
	}
}
