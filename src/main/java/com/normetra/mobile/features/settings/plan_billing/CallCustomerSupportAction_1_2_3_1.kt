/*
 * Adapts callCustomerSupport into a no-argument callback by keeping the Activity it needs.
 */
package com.normetra.mobile.features.settings.plan_billing

import android.app.Activity

private class CallCustomerSupportAction_1_2_3_1(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        callCustomerSupport(activity)
    }
}
