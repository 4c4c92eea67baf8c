/*
 * Edits one existing scheduled-arming entry that was chosen on the list screen. On first creation
 * it reads the chosen schedule once from the activity-scoped list view model, hands it to its own
 * view model and fills the form with it. After that, each change to the form is sent to the view
 * model, which decides whether saving is enabled. Save and remove requests go through the edit
 * view model, and its UI state drives the progress dialogs, the save button and one-shot events
 * that either navigate back or report errors.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentEditScheduleBinding
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.utils.extensions.longToast
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditScheduleFragment : ScheduleBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and reading it outside that window
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Follows the save action's enabled flag, which handleSaveButton copies from the view model's
     * isSaveButtonEnabled.
     */
    override val hasUnsavedChanges: Boolean
        get() = saveAction.isEnabled
    private var _binding: FragmentEditScheduleBinding? = null
    internal val editScheduleViewModel: EditScheduleViewModel by viewModel()
    /**
     * Activity-scoped, so it is the same instance the list screen used to publish the selected
     * schedule.
     */
    private val scheduledArmingListViewModel: ScheduledArmingListViewModel by activityViewModel()

    /**
     * Each progress dialog is built on first use and then reused, so the instance shown is the one
     * later dismissed.
     */
    private val updateScheduleInProgressDialog by lazy {
        createProgressDialog(R.string.updating_schedule)
    }
    private val removeScheduleInProgressDialog by lazy {
        createProgressDialog(R.string.removing_the_schedule)
    }

    /**
     * Built on the first remove tap and kept afterwards. context?.let yields null when the
     * fragment is detached, which is why the call site uses ?.
     */
    private val removeScheduleDialog by lazy {
        context?.let { createRemoveScheduleDialog() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEditScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // take(1) seeds the form from a single emission, so later values of the shared flow never
        // overwrite what the user has entered.
        if (savedInstanceState == null) {
            // Populate the form once from the schedule shared by the list screen
            lifecycleScope.launch {
                scheduledArmingListViewModel.sharedScheduledEventFlow.take(1).collect {
                    // The view model gets the schedule before the form is filled with it.
                    editScheduleViewModel.onSetSharedSchedule(it)
                    onSharedScheduledEventChanged(it)
                }
            }
        } else if (scheduledArmingListViewModel.sharedScheduledEventFlow.value.reminderId == null) {
            // Restored after the process was killed: the list view model is new and the chosen
            // schedule is lost, so there is nothing to edit; go back to the list, which reloads.
            navController.navigateUp()
        }
        // Tied to the view's lifecycle owner, so collection does not outlive the view.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            editScheduleViewModel.uiState.collect(::onUiStateChanged)
        }
        editScheduleViewModel.scheduleLogEvent.observe(viewLifecycleOwner, ::onLogScheduledEvent)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The save item is made visible here, while its enabled state comes from the UI state.
        saveAction.isVisible = true
    }

    override fun onSaveClick() {

        // DesiredState.valueOf throws IllegalArgumentException if the layout's string is not the
        // exact name of an enum constant.
        val currentMinutes = binding.scheduledArmingLayout.currentMinutes
        val currentHour = binding.scheduledArmingLayout.currentHour
        val currentDays = binding.scheduledArmingLayout.currentDays
        val currentDesiredState = binding.scheduledArmingLayout.currentDesiredState
        editScheduleViewModel.updateScheduledEvent(
            currentMinutes,
            currentHour,
            currentDays,
            DesiredState.valueOf(currentDesiredState)
        )
    }

    private fun setupViews() {
        schedulerArmingViewListener()
        binding.scheduledArmingLayout.setupScheduledArmingLayout()
        binding.removeButton.setOnClickListener {
            removeScheduleDialog?.show()
        }
    }

    private fun schedulerArmingViewListener() {
        binding.scheduledArmingLayout.setCreateReminderInputListener(
            object : CreateEditArmingReminderView.CreateReminderInputListener {
                override fun onStateSelected(selectedState: DesiredState) {
                    checkSettingsChanges()
                }

                override fun onDaySelected(selectedDays: List<Boolean>) {
                    checkSettingsChanges()
                }

                override fun onTimeSelected(selectedHourOfTheDay: Int, selectedMinuteOfTheDay: Int) {
                    checkSettingsChanges()
                }
            }
        )
    }

    /**
     * Runs on every state, day or time change, passing the full current form to the view model,
     * which recomputes isSaveButtonEnabled.
     */
    private fun checkSettingsChanges() {

        val currentMinutes = binding.scheduledArmingLayout.currentMinutes
        val currentHour = binding.scheduledArmingLayout.currentHour
        val currentDays = binding.scheduledArmingLayout.currentDays
        val currentDesiredState = binding.scheduledArmingLayout.currentDesiredState
        editScheduleViewModel.haveSettingsChanged(
            currentMinutes,
            currentHour,
            currentDays,
            DesiredState.valueOf(currentDesiredState)
        )
    }

    /**
     * While a request is running, only the matching progress dialog is shown. Any other action
     * refreshes the save button, closes both dialogs and handles the first pending event.
     */
    internal fun onUiStateChanged(editScheduleUIState: EditScheduleUIState) {
        when (editScheduleUIState.currentAction) {
            EditAction.UPDATING -> updateScheduleInProgressDialog?.show()
            EditAction.REMOVING -> removeScheduleInProgressDialog?.show()
            else -> {
                handleSaveButton(editScheduleUIState)
                dismissRequestInProgressDialog()
                onScheduledArmingUiEvent(editScheduleUIState.pendingEvents)
            }
        }
    }

    /**
     * The state does not say which request finished, so both dialogs are dismissed; dismissing a
     * dialog that is not showing does nothing.
     */
    private fun dismissRequestInProgressDialog() {
        updateScheduleInProgressDialog?.dismiss()
        removeScheduleInProgressDialog?.dismiss()
    }

    private fun handleSaveButton(editScheduleUIState: EditScheduleUIState) {
        saveAction?.isEnabled = editScheduleUIState.isSaveButtonEnabled
    }

    internal fun onSharedScheduledEventChanged(scheduledEvent: ReminderResponse) {
        binding.scheduledArmingLayout.initViewsWithData(scheduledEvent)
    }

    private fun onScheduledArmingUiEvent(pendingEvents: List<EditScheduleUiEvent>) {
        // Only one event is handled per state emission. Each handled event is reported through
        // onUiEventHandled so the view model can clear it from pendingEvents.
        val event = pendingEvents.firstOrNull() ?: return
        when (event) {
            is EditScheduleUiEvent.OnUpdateSuccess -> navController.navigateUp()
            is EditScheduleUiEvent.OnRequestFailed -> onScheduledEventUpdateFailed(event.exception)
            is EditScheduleUiEvent.OnConflictError -> scheduleConflictDialog?.show()
            is EditScheduleUiEvent.OnRemovedSuccess -> navController.navigateUp()
        }

        editScheduleViewModel.onUiEventHandled(event)
    }

    /**
     * Leaves the screen, logs the exception to Crashlytics and then shows a generic message.
     * requireContext throws if the fragment is no longer attached.
     */
    private fun onScheduledEventUpdateFailed(exception: Exception) {
        navController.navigateUp()
        FirebaseCrashlytics.getInstance().recordException(exception)
        requireContext().longToast(getString(R.string.generic_error_message))
    }

    private fun createRemoveScheduleDialog(): AlertDialog {
        // A "yes" starts the removal, and its progress then arrives as the REMOVING state. A null
        // listener on "no" only closes the dialog.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.remove_schedule)
            .setMessage(R.string.confirm_schedule_deletion)
            .setPositiveButton(R.string.text_yes) { dialog, i ->
                editScheduleViewModel.removeScheduledEvent()
            }.setNegativeButton(R.string.text_no, null)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance stays around.
        _binding = null
    }
}
