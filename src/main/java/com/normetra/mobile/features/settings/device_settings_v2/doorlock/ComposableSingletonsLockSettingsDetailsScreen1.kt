/*
 * A singleton callback that takes a lock id and a sensor id and does nothing with either.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import com.normetra.contentful.ContentfulId

internal object ComposableSingletonsLockSettingsDetailsScreen1 : (ContentfulId, ContentfulId) -> Unit {
    override fun invoke(lockId: ContentfulId, sensorId: ContentfulId) {
    }
}
