/*
 * Holds three fixed composable lambdas for the lock sensor pairing flow. Two show the pairing
 * error dialog, one for an entry sensor and one for a PIN pad. The third shows the pairing screen
 * filled with literal text. Each builds its content inline and passes empty callbacks, so button
 * taps and dismissals change nothing.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.toLockPairSensorName
import com.normetra.mobile.network.data.PbSensorType

@Suppress("kotlin:S100")
internal object ComposableSingletonsLockSensorPairScreen {

    @Suppress("ktlint:standard:property-naming")
    val `lambda-1` = @Composable {
        // The lock name comes from mapping the sensor type to its pairing-name resource, and the
        // error text is the generic pair-sensor error string.
        PairingErrorDialog(
            lockName = CharSequenceHolder.Resource(PbSensorType.ENTRY_SENSOR.toLockPairSensorName()),
            error = CharSequenceHolder.Resource(R.string.lock_pair_sensor_error),
            onClose = {},
        )
    }

    @Suppress("ktlint:standard:property-naming")
    val `lambda-2` = @Composable {
        // Same as the entry sensor dialog above, except the name is mapped from the PIN pad type.
        PairingErrorDialog(
            lockName = CharSequenceHolder.Resource(PbSensorType.PIN_PAD.toLockPairSensorName()),
            error = CharSequenceHolder.Resource(R.string.lock_pair_sensor_error),
            onClose = {},
        )
    }

    @Suppress("ktlint:standard:property-naming")
    val `lambda-3` = @Composable {
        // Every text here is a literal Value, so no resource lookup or localisation happens. The
        // unnamed false fills the screen's fifth parameter by position, after the content and
        // three callbacks.
        LockSensorPairScreen(
            content = LockSensorPairScreenContent(
                lockName = CharSequenceHolder.Value("Smart Lock"),
                title = CharSequenceHolder.Value("Pair your entry sensor"),
                body = CharSequenceHolder.Value("Place your entry sensor within 10 feet of your lock"),
                troubleShoot = CharSequenceHolder.Value("Having trouble?"),
                sensorType = CharSequenceHolder.Value("entry sensor"),
                couldNotPair = CharSequenceHolder.Value("Couldn't pair entry sensor"),
                loadingError = null,
            ),
            onRetry = {},
            onTryAgain = {},
            onClose = {},
            false,
        )
    }
}
