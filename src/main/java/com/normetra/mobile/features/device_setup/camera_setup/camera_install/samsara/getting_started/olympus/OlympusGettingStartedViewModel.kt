/*
 * Points the shared Samsara getting-started flow at the Olympus camera by overriding the camera
 * model it reports.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.olympus

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel
import com.normetra.mobile.network.common.enums.SsCameraModel

class OlympusGettingStartedViewModel : SamsaraGettingStartedViewModel() {
    override fun getCameraModel(): SsCameraModel = SsCameraModel.OLYMPUS
}
