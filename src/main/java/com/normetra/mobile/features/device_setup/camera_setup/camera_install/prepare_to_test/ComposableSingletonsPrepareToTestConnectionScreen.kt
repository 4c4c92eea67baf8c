/*
 * Holds three fixed composable lambdas, each calling PrepareToTestConnectionScreen with string
 * resources resolved during composition, a drawable id and empty callbacks.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R

/**
 * Because this is an object, each lambda value is built once and shared by every caller.
 */
internal object `ComposableSingletons$PrepareToTestConnectionScreenKt` {

    /**
     * Shield camera text and illustration, with both callbacks passed as empty lambdas.
     */
    internal val `lambda$-2141499801`: @Composable () -> Unit = {
        PrepareToTestConnectionScreen(shieldName = stringResource(R.string.shield_camera_singular), headline = stringResource(R.string.camera_install_prepare_to_test_headline), contentDescription = stringResource(R.string.camera_install_outdoor_prepare_to_test_body), cameraDrawable = R.drawable.il_shield_prepare_to_test_connection, onBackPress = {}, onTakeAction = {})
    }

    /**
     * Same arguments as the lambda above except onTakeAction, which is left out so the screen's
     * own handling of that parameter applies.
     */
    internal val `lambda$749997486`: @Composable () -> Unit = {
        PrepareToTestConnectionScreen(shieldName = stringResource(R.string.shield_camera_singular), headline = stringResource(R.string.camera_install_prepare_to_test_headline), contentDescription = stringResource(R.string.camera_install_outdoor_prepare_to_test_body), cameraDrawable = R.drawable.il_shield_prepare_to_test_connection, onBackPress = {})
    }

    /**
     * Uses the scout camera name, scout body text and the hold-steady drawable instead of the
     * shield ones.
     */
    internal val `lambda$387463724`: @Composable () -> Unit = {
        PrepareToTestConnectionScreen(shieldName = stringResource(R.string.scout_camera_singular), headline = stringResource(R.string.camera_install_prepare_to_test_headline), contentDescription = stringResource(R.string.camera_install_scout_prepare_to_test_body), cameraDrawable = R.drawable.il_scout_hold_steady, onBackPress = {}, onTakeAction = {})
    }
}
