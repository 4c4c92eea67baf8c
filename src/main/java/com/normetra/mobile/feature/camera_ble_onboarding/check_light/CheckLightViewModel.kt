/*
 * Holds the contentful id used when no child screen id is given.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.check_light

import androidx.lifecycle.ViewModel
import com.normetra.contentful.ContentfulId

class CheckLightViewModel(val rootId: ContentfulId) : ViewModel()
