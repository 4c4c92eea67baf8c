package com.normetra.mobile.features.camera_troubleshoot

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the troubleshooting that [CameraTroubleshootContract] starts: the model picker when no model is given, then
 * the list of light states and their details (camera_troubleshoot_nav_graph). The details fragment hands the result
 * back and finishes this activity.
 */
class CameraTroubleshootActivity : NavComponentBaseActivity() {

    private lateinit var sharedViewModel: CameraTroubleshootViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_troubleshoot_host)
        setActionBarWithNavController(R.id.cameraInstallTroubleshootFragment)

        if (intent.hasExtra(getString(R.string.EXTRA_CAMERA_MODEL))) {
            navController.setGraph(R.navigation.camera_troubleshoot_nav_graph)
        } else {
            requireViewById<ComposeView>(R.id.compose_view).setContent {
                SsTheme {
                    CameraTroubleshootModelPickerScreen(
                        onModelPicked = { model ->
                            sharedViewModel.setCameraModel(model.toSs())
                            requireViewById<View>(R.id.compose_view).visibility = View.GONE
                            navController.setGraph(R.navigation.camera_troubleshoot_nav_graph)
                        },
                        // Guides by content id are not hosted here.
                        onModelPickedContentful = { _, _ -> }
                    )
                }
            }
        }
    }

    /**
     * The shared model is made before the graph's fragments look it up with ViewModelProvider(activity); its six
     * parameters are those of cameraTroubleshootModule(), read from the contract's extras.
     */
    override fun initViewModels() {
        sharedViewModel = getViewModel {
            parametersOf(
                intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_TROUBLESHOOT_SOURCE)),
                intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_MODEL)),
                intent.getStringExtra(getString(R.string.EXTRA_CAMERA_NAME)),
                intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID)),
                intent.getStringExtra(getString(R.string.EXTRA_WIFI_NAME)),
                intent.getSerializableExtra(getString(R.string.EXTRA_CAMERA_TROUBLESHOOT_BUTTON_TEXT_RES))
            )
        }
    }
}
