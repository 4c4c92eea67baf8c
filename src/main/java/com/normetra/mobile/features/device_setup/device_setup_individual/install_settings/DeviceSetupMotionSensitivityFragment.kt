/*
 * Shows the pet mode step of motion sensor setup: a page with label, headline and body text, one
 * on/off switch and a Next button. Next sends the switch state to the activity-scoped setup view
 * model while a blocking saving dialog is shown. The fragment then collects the view model's event
 * list, dismisses the dialog, and either navigates to the success screen or shows an error dialog
 * offering retry or close.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.UiEvent
import com.normetra.mobile.features.device_setup.device_setup_individual.utils.DeviceSetupModuleUtility
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class DeviceSetupMotionSensitivityFragment : NavComponentBaseFragment() {

    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Non-null view of the binding; valid only between onCreateView and onDestroyView, and throws
     * if read outside that window.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in initView during onViewCreated; onNextClicked reads its switch, so Next must not
     * be handled before the view exists.
     */
    private lateinit var petModeRowComponent: RowComponent

    /**
     * Scoped to the host activity through Koin, so this fragment works on the same setup state as
     * the activity instead of its own copy.
     */
    internal val deviceSetupViewModel: DeviceSetupViewModel by activityViewModel()
    /**
     * Built lazily on first show, so requireContext is only called once the fragment is attached.
     */
    private val loadingDialog: AlertDialog by lazy { DialogUtils.createBlockerDialog(requireContext(), null, getString(R.string.settings_saving_message)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Collection restarts with the lifecycle, so each event is reported back to the view model
        // once it has been acted on.
        launchAndRepeatOnLifecycle {
            deviceSetupViewModel.uiEvents.collect { uiEvents ->
                for (event in uiEvents) {
                    if (event is UiEvent.DisplaySaveErrorDialog) {
                        // Either outcome dismisses the saving dialog first, since onNextClicked
                        // left it showing.
                        loadingDialog.dismiss()
                        // The retry listener re-runs onNextClicked, which shows the dialog again
                        // and saves the current switch value; the other listener calls
                        // onCloseClick.
                        DeviceSetupModuleUtility.handleSaveDeviceSettingsError(
                            requireContext(),
                            deviceSetupViewModel.getSS3Sensor().name,
                            event.failures,
                            event.error,
                            { _, _ -> onNextClicked() },
                            { _, _ -> onCloseClick() }
                        )
                        deviceSetupViewModel.onUiEventHandled(event)
                    } else if (event == UiEvent.SaveSuccess) {
                        loadingDialog.dismiss()
                        onSaveMotionSensitivitySettingComplete()
                        deviceSetupViewModel.onUiEventHandled(event)
                    }
                }
            }
        }

        Analytics.logEvent(AnalyticsEvent.Device_Setup_Motion_Pet_Mode_Viewed)
    }

    private fun initView() = with(binding.pageTemplate) {
        initLabelView(R.string.motion_sensor_text)
        initHeadlineView(R.string.enable_pet_mode_sentence)
        initBodyView(R.string.add_device_motion_sensitivity_body)

        petModeRowComponent = initPetModeRowComponent()
        addViewToTopSection(petModeRowComponent)

        initPrimaryActionButton(R.string.button_text_next)
        setActionButtonClickListeners(
            { onNextClicked() },
            null
        )
    }

    private fun initPetModeRowComponent(): RowComponent {
        val rowComponent = RowComponent(requireContext())
        rowComponent.initTitleTextView(R.string.pet_mode)
        // The switch starts off, so pet mode is saved as disabled unless the user turns it on.
        rowComponent.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, false, null)
        return rowComponent
    }

    internal fun onNextClicked() {
        // Without a network connection nothing happens: no dialog and no save call.
        if (Utility.isNetworkAvailable(requireContext())) {
            loadingDialog.show()
            deviceSetupViewModel.saveMotionSensitivitySettings(petModeRowComponent.isSwitchChecked())
        }
    }

    internal fun onSaveMotionSensitivitySettingComplete() {
        navController.navigate(R.id.action_deviceSetupMotionSensitivityFragment_to_addDeviceSuccessFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }
}
