/*
 * Lets the user pick a name for the sensor held by the activity-scoped setup view model, save it,
 * and react to the result. onViewCreated reads the sensor's type and current name and fills the
 * base naming screen. It then collects UI events from the view model while the lifecycle allows.
 * onNameChosen stores the chosen name in newSensorName before asking the view model to save, so
 * the success and retry handlers can read it back. When started from settings, the outcome goes
 * back to the caller as an RESULT_OK intent; otherwise navigation moves on to the destination the
 * view model picks.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.naming

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getOtherNamesArrayRes
import com.normetra.mobile.data.models.extensions.getPopularNamesArrayRes
import com.normetra.mobile.data.models.extensions.getSS3FullName
import com.normetra.mobile.features.device_setup.BaseChooseNameFragment
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.UiEvent
import com.normetra.mobile.features.device_setup.device_setup_individual.utils.DeviceSetupModuleUtility
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ChooseNameFragment : BaseChooseNameFragment() {
    /**
     * Set only when a save starts, so the checkNotNull calls below throw if a save event arrives
     * before this fragment has started any save.
     */
    var newSensorName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ss3Sensor = deviceSetupViewModel.getSS3Sensor()
        sensorType = ss3Sensor.type
        oldSensorName = ss3Sensor.name

        // True only when the activity, its intent and the extra all exist and the extra is true;
        // any missing piece yields false.
        isLaunchedFromSettings =
            (activity?.intent?.getBooleanExtra("com.normetra.extra.launched_for_naming", false) == true)

        val sensorTypeName = sensorType.getSS3FullName(requireContext(), false)
        val popularNames = sensorType.getPopularNamesArrayRes()
        val otherNames = sensorType.getOtherNamesArrayRes()

        initView(sensorTypeName, popularNames, otherNames, sensorType.getAnalyticsTypeParamValue())

        launchAndRepeatOnLifecycle {
            // Each emission is a collection of events, and only the two handled types are passed
            // to onUiEventHandled; other event types are skipped without being reported.
            deviceSetupViewModel.uiEvents.collect { events ->
                events.forEach { event ->
                    when (event) {
                        is UiEvent.DisplaySaveErrorDialog -> {
                            loadingDialog.dismiss()
                            // The first callback retries by re-running onNameChosen with the last
                            // chosen name, which checks the network and saves again; the second
                            // leaves through onCloseClick.
                            DeviceSetupModuleUtility.handleSaveDeviceSettingsError(
                                requireContext(),
                                deviceSetupViewModel.getSS3Sensor().name,
                                event.failures,
                                event.error,
                                { _, _ -> onNameChosen(checkNotNull(newSensorName)) },
                                { _, _ -> onCloseClick() }
                            )
                            deviceSetupViewModel.onUiEventHandled(event)
                        }
                        is UiEvent.SaveSuccess -> {
                            loadingDialog.dismiss()
                            // From settings, the new name goes back to the caller and the activity
                            // finishes instead of continuing the setup flow.
                            if (isLaunchedFromSettings) {
                                Intent().also {
                                    it.putExtra(
                                        "com.normetra.extra.sensor_name",
                                        checkNotNull(newSensorName)
                                    )
                                    requireActivity().setResult(Activity.RESULT_OK, it)
                                    requireActivity().finish()
                                }
                            } else {
                                onSaveDeviceNameComplete()
                            }
                            deviceSetupViewModel.onUiEventHandled(event)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onNameChosen(sensorName: String) {
        // When offline, only a toast shows, newSensorName keeps its old value and no save starts;
        // the analytics event below is logged either way.
        if (Utility.isNetworkAvailable(requireContext())) {
            loadingDialog.show()
            newSensorName = sensorName
            deviceSetupViewModel.saveDeviceName(sensorName)
        } else {
            Toast.makeText(
                requireContext(),
                R.string.internet_connection_problem_description,
                Toast.LENGTH_SHORT
            ).show()
        }

        val intent = requireActivity().intent
        logAnalytics(
            AnalyticsEvent.Device_Setup_Name_Option_Chosen,
            sensorType.getAnalyticsTypeParamValue(),
            sensorName,
            intent.getStringExtra("device.install.launch.from")
        )
    }

    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModel()
    /**
     * Built lazily on first show or dismiss, so it is created only once the fragment can supply a
     * context.
     */
    private val loadingDialog: AlertDialog by lazy {
        DialogUtils.createBlockerDialog(
            requireContext(),
            null,
            getString(R.string.updating_device_name)
        )
    }

    /**
     * Both lateinit fields are assigned in onViewCreated, and reading either before then throws.
     */
    private lateinit var oldSensorName: String
    private var isLaunchedFromSettings: Boolean = false
    private lateinit var sensorType: SensorType

    private fun onSaveDeviceNameComplete() {
        // Supplies both the navigation action id and the screen id and sensor type passed on; a
        // null sensor type puts a null value into the bundle.
        val chooseNameNextDestination = deviceSetupViewModel.getChooseNameNextDestination()

        val bundle =
            bundleOf(
                "screen_id" to chooseNameNextDestination.screenId,
                "sensorType" to chooseNameNextDestination.sensorType?.toSs(),
                "com.normetra.extra.serial"
                    to deviceSetupViewModel.getSS3Sensor().serial
            )
        navController.navigate(chooseNameNextDestination.id, bundle)
    }

    override fun navigateToCustomNamePage() {
        navController.navigate(R.id.action_chooseNameFragment_to_customNameFragment)
    }

    // Back press is consumed here unless the screen was opened from settings
    override fun onBackPressClick(): Boolean {
        // Returns the unchanged old name as RESULT_OK, so the caller gets a name even when the
        // user backs out, then defers to the base handling.
        if (isLaunchedFromSettings) {
            val intent = Intent().apply {
                putExtra("com.normetra.extra.sensor_name", oldSensorName)
            }
            requireActivity().setResult(Activity.RESULT_OK, intent)
            return super.onBackPressClick()
        }
        return true
    }
}
