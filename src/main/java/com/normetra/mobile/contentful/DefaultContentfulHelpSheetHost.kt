/*
 * Help sheet host bound to an Activity, where the contact-us action places a call to the
 * onboarding support number through Utility.
 */
package com.normetra.mobile.contentful

import android.app.Activity
import com.normetra.mobile.contentful.ui.ContentfulHelpSheetHost
import com.normetra.mobile.utils.Utility

class DefaultContentfulHelpSheetHost(
    private val activity: Activity
) : ContentfulHelpSheetHost {

    override fun onContactUs() {
        Utility.callServiceNumber(activity, Utility.PhoneNumber.ONBOARDING_SUPPORT)
    }
}
