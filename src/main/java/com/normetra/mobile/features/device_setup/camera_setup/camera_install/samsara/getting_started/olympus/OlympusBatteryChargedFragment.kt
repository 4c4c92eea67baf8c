/*
 * Reuses the Shield battery-charged screen for the Olympus camera. It does this by pointing the
 * screen at the Olympus getting-started view model and rebuilding the parent's template resources
 * with only the label text changed. Because the headline, body, icon and both buttons are copied
 * from super, any change to the Shield screen's copy or click handling shows up here too.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.olympus

import com.normetra.mobile.R
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.shield.ShieldBatteryChargedFragment
import com.normetra.mobile.ui_library.dsm.template.TemplateResources

class OlympusBatteryChargedFragment : ShieldBatteryChargedFragment() {
    override fun getViewModelClass(): Class<out SamsaraGettingStartedViewModel> =
        OlympusGettingStartedViewModel::class.java

    override fun getViewResources(): TemplateResources {
        // super is called first so its resources, including both buttons' click listeners, can be
        // carried over. Only fields explicitly copied into the new builder end up in the result.
        val baseResources = super.getViewResources()
        return TemplateResources.TemplateResourcesBuilder()
            .setLabelText(getText(R.string.olympus_camera_singular))
            .setHeadlineText(baseResources.headlineText)
            .setBodyText(baseResources.bodyText)
            .setMainIcon(baseResources.mainIcon)
            .setPrimaryButton(
                baseResources.primaryButtonText,
                baseResources.primaryButtonStyle,
                baseResources.primaryClickListener
            )
            .setSecondaryButton(
                baseResources.secondaryButtonText,
                baseResources.secondaryButtonStyle,
                baseResources.secondaryClickListener
            )
            .build()
    }
}
