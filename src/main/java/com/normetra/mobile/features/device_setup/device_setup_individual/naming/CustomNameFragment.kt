/*
 * Lets the user give a sensor a custom name, either during device setup or when the activity is
 * launched only for renaming, and shares its state through the activity-scoped
 * DeviceSetupViewModel. onViewCreated reads the sensor from the view model, fills the base naming
 * form and then collects UI events. Submitting a name shows a blocking dialog and asks the view
 * model to save it. The matching success or error event then dismisses the dialog and either hands
 * the name back to the calling activity or moves on to the next setup screen. Both event handlers
 * read newSensorName with !!, so a submit must store it first.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.naming

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getSS3FullName
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.features.device_setup.BaseCustomNameFragment
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.UiEvent
import com.normetra.mobile.features.device_setup.device_setup_individual.utils.DeviceSetupModuleUtility
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CustomNameFragment : BaseCustomNameFragment() {


    /**
     * Scoped to the host activity, so this fragment sees the same sensor and event stream as the
     * activity and its other fragments.
     */
    private val viewModel: DeviceSetupViewModel by activityViewModel()

    private lateinit var sensorType: SensorType
    /**
     * Lazy so that requireContext is not called before the fragment is attached; the same dialog
     * instance is shown on each submit and dismissed by either result event.
     */
    private val loadingDialog by lazy { DialogUtils.createBlockerDialog(requireContext(), null, getString(R.string.updating_device_name)) }
    private var oldSensorName: String? = null
    var newSensorName: String? = null
    var isLaunchedFromSettings = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sensor = viewModel.getSS3Sensor()

        sensorType = sensor.type
        oldSensorName = sensor.name
        // A missing extra or a missing activity yields false, so a successful save continues
        // through the setup flow instead of finishing the activity.
        isLaunchedFromSettings = activity?.intent?.getBooleanExtra("com.normetra.extra.launched_for_naming", false) ?: false

        initView(sensorType.getSS3FullName(requireContext(), false),
                sensor.name,
                sensorType.getAnalyticsTypeParamValue())

        launchAndRepeatOnLifecycle {
            viewModel.uiEvents.collect {
                // Each emission is a collection of events; only save errors and save success are
                // acted on here, and each handled one is reported back to the view model.
                it.forEach { event ->
                    when (event) {
                        is UiEvent.DisplaySaveErrorDialog -> {
                            loadingDialog.dismiss()
                            // The first callback retries with the last submitted name, and the
                            // second closes the screen.
                            DeviceSetupModuleUtility.handleSaveDeviceSettingsError(
                                    requireContext(),
                                    viewModel.getSS3Sensor().name,
                                    event.failures,
                                    event.error,
                                    { _, _ -> onCustomNameSubmitted(newSensorName!!) },
                                    { _, _ -> onCloseClick() }
                            )
                            viewModel.onUiEventHandled(event)
                        }
                        UiEvent.SaveSuccess -> {
                            loadingDialog.dismiss()

                            if (isLaunchedFromSettings) {
                                val intent = Intent()
                                // The new name is passed back to the launching activity as the
                                // result before finishing.
                                intent.putExtra("com.normetra.extra.sensor_name", newSensorName!!)
                                requireActivity().setResult(Activity.RESULT_OK, intent)
                                requireActivity().finish()
                            } else {
                                onSaveDeviceNameComplete()
                            }
                            viewModel.onUiEventHandled(event)
                        }
                        // The activity shows the pairing dialog.
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onCustomNameSubmitted(customName: String) {
        val context = requireContext()

        // With no network nothing is saved and no dialog appears, only a toast is shown.
        if (Utility.isNetworkAvailable(context)) {
            UiUtils.hideKeyboard(context)
            loadingDialog.show()
            // Stored before the save starts so that the success and retry paths can read it when
            // the event arrives.
            newSensorName = customName
            viewModel.saveDeviceName(customName)
        } else {
            Toast.makeText(context, R.string.internet_connection_problem_description, Toast.LENGTH_SHORT).show()
        }

        // Analytics are logged on every submit, including when the network check failed.
        val analyticsExtra = requireActivity().intent.getStringExtra("device.install.launch.from")
        logAnalytics(AnalyticsEvent.Device_Setup_Custom_Name_Chosen, sensorType.getAnalyticsTypeParamValue(), customName, analyticsExtra)
    }

    private fun onSaveDeviceNameComplete() {
        val newDest = viewModel.getCustomNameNextDestination()
        // The next screen receives its screen id, the converted sensor type (null if the
        // destination has none), and the current sensor's serial.
        val argsToPass = bundleOf(
                "screen_id" to newDest.screenId,
                "sensorType" to newDest.sensorType?.toSs(),
                "com.normetra.extra.serial" to viewModel.getSS3Sensor().serial
        )
        navController.navigate(newDest.id, argsToPass)
    }

    override fun onBackPressClick() : Boolean {
        return super.onBackPressClick()
    }

    /**
     * A fixed limit that does not depend on the sensor type.
     */
    override fun getMaxNameLength(): Int = 13

}
