/*
 * Holds the root screen id that the troubleshooting screen falls back to.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.light_troubleshooting

import androidx.lifecycle.ViewModel
import com.normetra.contentful.ContentfulId

class LightTroubleshootingViewModel(
    val rootId: ContentfulId,
) : ViewModel()
