/*
 * Shows a Compose tips screen in the device install flow and starts test-and-name mode before
 * moving on to device selection. It shares DeviceInstallViewModel with the hosting activity and
 * listens to two of its LiveData streams from onViewCreated. Dialog events either show the
 * blocking loading dialog or open a disarm warning whose callback starts test-and-name mode. The
 * result of that mode dismisses the blocker, then either navigates on or shows failure options.
 * The close action finishes the activity as cancelled, asking first only when isDeviceInstall is
 * true.
 */
package com.normetra.mobile.features.device_onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.logStateOffAnalytics
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class MountDevicesTipsFragment : NavComponentBaseFragment() {
    /**
     * Scoped to the hosting activity through Koin, so every activityViewModel lookup in that
     * activity gets this same instance.
     */
    private val mViewModel: DeviceInstallViewModel by activityViewModel()
    /**
     * Assigned in onViewCreated, so dismissDialog and handleDialogEvents must not run before then
     * or the lateinit access throws.
     */
    private lateinit var mBlockerDialog: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, in step with the
        // fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                MountDevicesTipsScreen(
                    onPrimaryClick = ::navigateToChooseDeviceToSetupScreen
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Built before the observers are registered, because both observer paths use this dialog.
        mBlockerDialog = DeviceInstallUiUtility.createLoadingDialog(requireContext())
        // Tied to viewLifecycleOwner, so observers are removed with the view and are not stacked
        // up when the view is recreated.
        mViewModel.initTestAndNameLiveData.observe(viewLifecycleOwner) { event ->
            onInitTestAndNameModeResult(event)
        }

        mViewModel.dialogEventLivedata.observe(viewLifecycleOwner) { events ->
            handleDialogEvents(events)
        }
    }

    private fun navigateToChooseDeviceToSetupScreen() {
        mViewModel.navigateToChooseDeviceToSetupScreen()
    }

    private fun showSystemDisarmWarningDialog(alarmState: AlarmState) {
        // The callback restarts test-and-name mode and logs the state change with the alarm state
        // passed in.
        systemDisarmWarningDialog(requireActivity()) {
            mViewModel.initiateTestAndNameMode()
            // fire state changed by app event
            logStateOffAnalytics(
                    AnalyticsEvent.StateChangedByApp,
                    3,
                    alarmState
            )
        }.show()
    }

    private fun onInitTestAndNameModeResult(event: LiveEvent<Boolean>) {
        // Acts only when the event has non-null content; either way, the blocker is dismissed
        // first.
        event.content?.let { isSuccess ->
            dismissDialog()

            if (isSuccess) {
                mViewModel.logAnalytics(AnalyticsEvent.Device_Setup_Tips_Done)
                navController.navigate(R.id.action_mountDevicesTipsFragment_to_chooseDeviceToSetupFragment)
            } else {
                // The first callback retries test-and-name mode; the other two end the flow by
                // finishing the activity.
                DeviceInstallUiUtility.handleTestAndNameModeFailure(
                    requireContext(),
                    mViewModel.testAndNameErrorResponse,
                    { _, _ -> mViewModel.initiateTestAndNameMode() },
                    { _, _ -> requireActivity().finish() },
                    { requireActivity().finish() })
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    private fun cancelSetup() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
        Analytics.logEvent(AnalyticsEvent.Device_Setup_Tips_Abandoned)
    }

    override fun onCloseClick() {
        // Outside a device install, the flow cancels at once. Otherwise a confirmation is shown,
        // and its null second listener leaves the user on this screen.
        if (!mViewModel.isDeviceInstall) {
            cancelSetup()
        } else {
            DialogUtils.createExitSetupConfirmationDialog(requireContext(),
                { _, _ -> cancelSetup() },
                null).show();
        }
    }

    private fun dismissDialog() {
        mBlockerDialog.dismiss()
    }

    /**
     * Handles only the first queued event per emission. A BlockerDialog with show false does
     * nothing here, and other event types only reach handleEvent.
     */
    private fun handleDialogEvents(events: List<DeviceInstallDialogEvent>) {
        if (events.isEmpty()) {
            return
        }

        val event = events[0]
        if (event is DeviceInstallDialogEvent.BlockerDialog) {
            if (event.show) {
                mBlockerDialog.show()
            }
        } else if (event is DeviceInstallDialogEvent.SystemDisarmDialog) {
            showSystemDisarmWarningDialog(event.alarmState)
        }

        // Passes the handled event back to the view model, which decides what happens to the list.
        mViewModel.handleEvent(event)
    }
}
