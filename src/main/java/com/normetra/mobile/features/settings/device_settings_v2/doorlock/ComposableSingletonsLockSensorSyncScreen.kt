/*
 * Defines two ready-made composable lambdas that render the lock sensor sync screen, one for an
 * entry sensor and one for a PIN pad. Both build a sync UI state whose page content comes from
 * string resources, sharing the same appliance name and headline, a fixed lock name and a null
 * loading error. Only the body, primary button and sensor name differ. Retry and troubleshoot are
 * empty lambdas.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

internal object ComposableSingletonsLockSensorSyncScreen {
    /**
     * Entry sensor variant: the body, button and sensor name use the entry-sensor resources.
     */
    val lockSensorSyncEntrySensor = @Composable {
        LockSensorSyncScreen(
            state = LockSensorSyncUiState(
                content = LockSensorSyncPageContent(
                    applianceName = CharSequenceHolder.Resource(R.string.smart_lock_text),
                    headline = CharSequenceHolder.Resource(R.string.lock_sync_sensor_headline),
                    body = CharSequenceHolder.Resource(R.string.lock_sync_entry_sensor_body),
                    primaryButton = CharSequenceHolder.Resource(R.string.lock_sync_entry_sensory_primary_button),
                    sensorName = CharSequenceHolder.Resource(R.string.entry_sensor_text),
                    lockName = "test lock",
                    loadingError = null,
                ),
            ),
            onRetry = {},
            onTroubleShoot = {},
        )
    }

    /**
     * Matches the entry sensor lambda except for the three PIN pad resources, so a new content
     * field must be added to both.
     */
    val `lockSensorSyncPinPad` = @Composable {
        LockSensorSyncScreen(
            state = LockSensorSyncUiState(
                content = LockSensorSyncPageContent(
                    applianceName = CharSequenceHolder.Resource(R.string.smart_lock_text),
                    headline = CharSequenceHolder.Resource(R.string.lock_sync_sensor_headline),
                    body = CharSequenceHolder.Resource(R.string.lock_sync_pin_pad_body),
                    primaryButton = CharSequenceHolder.Resource(R.string.lock_sync_pin_pad_primary_button),
                    sensorName = CharSequenceHolder.Resource(R.string.pin_pad),
                    lockName = "test lock",
                    loadingError = null,
                ),
            ),
            onRetry = {},
            onTroubleShoot = {},
        )
    }
}
