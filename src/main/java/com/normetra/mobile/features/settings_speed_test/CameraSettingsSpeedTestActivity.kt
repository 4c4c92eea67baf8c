/*
 * Runs the camera connection check flow in one activity and returns what it changed to the caller.
 * The intent built by create carries the camera uuid and the entry source. initViewModels reads
 * both, looks the camera up and hands it to the speed test view model. It then watches two
 * streams: each picture quality the flow reports becomes the activity result, and each navigation
 * signal from the flow's fragments either opens the error handling or finishes the activity.
 */
package com.normetra.mobile.features.settings_speed_test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.data.models.local.CameraArguments
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameraByUuid
import com.normetra.mobile.features.speed_test.SettingsConnectionCheckErrorNavigation
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.features.speed_test.WifiSpeedTestUIState
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the camera connection check (speed test) screens for one camera, started from camera
 * settings, live view and camera setup. A new picture quality chosen in the flow is returned
 * under [PICTURE_QUALITY_UPDATE_KEY].
 */
class CameraSettingsSpeedTestActivity : NavComponentBaseActivity() {

    private val wifiSpeedTestViewModel: WifiSpeedTestViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by viewModel()
    private val devicesRepository: DevicesRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_settings_speed_test)
        setActionBarWithNavController(R.id.connectionCheckFragment, R.id.connectionResultsSummaryFragment)
        navController.setGraph(R.navigation.settings_speed_test_nav_graph)
    }

    override fun initViewModels() {
        // A missing uuid, or one that matches no camera in the repository, passes a null camera to
        // setData.
        val cameraUuid = intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID))
        // A missing source, or one of another type, falls back to SETTINGS.
        val source = intent.getSerializableExtra(EXTRA_SPEED_TEST_SOURCE) as? SpeedTestSource
            ?: SpeedTestSource.SETTINGS
        wifiSpeedTestViewModel.setData(cameraUuid?.let { devicesRepository.getCameraByUuid(it) }, source)

        // Each reported quality replaces the earlier result, so the caller gets the last one set
        // before the activity finishes, with RESULT_OK.
        wifiSpeedTestViewModel.pictureQualityLiveData.observe(this) { resolution ->
            setResult(Activity.RESULT_OK, Intent().putExtra(PICTURE_QUALITY_UPDATE_KEY, resolution))
        }

        navigationViewModel.signals.observe(this) { signals ->
            for (signal in signals) {
                navigationViewModel.signalHandled(signal)
                when (signal.sender) {
                    // Only an error signal whose arguments are a WifiSpeedTestUIState opens the
                    // error handling. With other arguments the signal is dropped and the activity
                    // stays open.
                    R.id.connectionCheckErrorFragment -> (signal.arguments as? WifiSpeedTestUIState)?.let {
                        SettingsConnectionCheckErrorNavigation().onConnectionCheckError(it, this)
                    }
                    // The check was left, or its result accepted: the flow ends here.
                    else -> finish()
                }
            }
        }
    }

    override fun onCloseClick(): Boolean {
        finish()
        return true
    }

    companion object {
        const val PICTURE_QUALITY_UPDATE_KEY = "picture_quality_update_key"
        private const val EXTRA_SPEED_TEST_SOURCE = "extra_speed_test_source"

        /**
         * A null uuid is stored as a null extra and reads back as null in initViewModels.
         */
        @JvmStatic
        fun create(activity: Activity, cameraUuid: String?, source: SpeedTestSource): Intent =
            Intent(activity, CameraSettingsSpeedTestActivity::class.java)
                .putExtra(activity.getString(R.string.EXTRA_CAMERA_UUID), cameraUuid)
                .putExtra(EXTRA_SPEED_TEST_SOURCE, source)

        /**
         * Only the camera uuid of the arguments is passed on.
         */
        @JvmStatic
        fun create(activity: Activity, cameraArguments: CameraArguments, source: SpeedTestSource): Intent =
            create(activity, cameraArguments.cameraUuid, source)
    }
}
