/*
 * Hosts the form for creating a scheduled arming. The user picks a time, days and a desired state
 * in the embedded layout, and the create button passes those values to the view model. The view
 * model's UI state stream drives a progress dialog while loading. Once loading ends, the fragment
 * acts on one pending event at a time and reports each one back as handled. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentCreateScheduleBinding
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView
import com.normetra.mobile.network.apphubservice.enums.DesiredState

import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateScheduleFragment :
    ScheduleBaseFragment() {

    private val createScheduleViewModel: CreateScheduleViewModel by viewModel()
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentCreateScheduleBinding
        get() = checkNotNull(_binding)
    private var _binding: FragmentCreateScheduleBinding? = null
    /**
     * Built on first use. The calls below use safe calls, so a null dialog is skipped.
     */
    private val createScheduleInProgressDialog by lazy {
        createProgressDialog(R.string.creating_new_schedule)
    }

    /**
     * The create button doubles as the dirty flag: it is enabled only once a desired state and at
     * least one day are chosen.
     */
    override val hasUnsavedChanges: Boolean
        get() = binding.createButton.isEnabled

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentCreateScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        launchAndRepeatOnLifecycle {
            // Each emitted state goes to onUiStateChanged.
            createScheduleViewModel.uiState.collect(::onUiStateChanged)
        }
        createScheduleViewModel.scheduleLogEvent.observe(viewLifecycleOwner) {
            onLogScheduledEvent(it)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        handleExit()
    }

    private fun initView() {
        setScheduledArmingViewListener()
        binding.scheduledArmingLayout.apply {
            setupScheduledArmingLayout()
            // All three values are null because a new schedule has nothing to prefill.
            initViewsWithData(null, null, null)
        }
        binding.createButton.setOnClickListener { createScheduledArming() }
    }

    private fun setScheduledArmingViewListener() {
        binding.scheduledArmingLayout.setCreateReminderInputListener(object : CreateEditArmingReminderView.CreateReminderInputListener {
            // A time change leaves the button alone, since enablement depends only on days and
            // state.
            override fun onTimeSelected(selectedHourOfTheDay: Int, selectedMinuteOfTheDay: Int) = Unit

            override fun onDaySelected(selectedDays: List<Boolean>) = setCreateButtonEnabledStatus()

            override fun onStateSelected(selectedState: DesiredState) = setCreateButtonEnabledStatus()
        })
    }

    internal fun onUiStateChanged(createScheduledUIState: CreateScheduledUIState) {
        if (createScheduledUIState.isLoading) {
            createScheduleInProgressDialog?.show()
        } else {
            createScheduleInProgressDialog?.dismiss()
            // Pending events are acted on only when not loading.
            onScheduledArmingUiEvent(createScheduledUIState.pendingEvents)
        }
    }

    private fun onScheduledArmingUiEvent(pendingEvents: List<CreateScheduleUiEvent>) {
        // Only the first pending event is handled per state. Any others stay pending for a later
        // state.
        val event = pendingEvents.firstOrNull() ?: return
        when (event) {
            is CreateScheduleUiEvent.OnCreateSuccess -> navController.navigateUp()
            is CreateScheduleUiEvent.OnCreateFailed -> onScheduledEventCreationFailed(event.exception)
            is CreateScheduleUiEvent.OnConflictError -> scheduleConflictDialog?.show()
        }
        // Reported after acting on the event, for every event type.
        createScheduleViewModel.onUiEventHandled(event)
    }

    private fun onScheduledEventCreationFailed(exception: Exception) {
        // On failure the screen closes, the exception goes to Crashlytics, and a generic toast is
        // shown.
        navController.navigateUp()
        FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(binding.root.context, R.string.generic_error_message, Toast.LENGTH_LONG).show()
    }

    private fun createScheduledArming() {
        val minutes = binding.scheduledArmingLayout.currentMinutes
        val hour = binding.scheduledArmingLayout.currentHour
        val days = binding.scheduledArmingLayout.currentDays
        val desiredState = binding.scheduledArmingLayout.currentDesiredState
        // valueOf throws IllegalArgumentException if currentDesiredState is not the name of a
        // DesiredState constant.
        createScheduleViewModel.createScheduledArming(minutes, hour, days, DesiredState.valueOf(desiredState))
    }

    private fun setCreateButtonEnabledStatus() {
        val desiredStateChecked = binding.scheduledArmingLayout.isDesiredStateChecked
        // With a state checked, days [false, true, false, …] enable the button, while all false
        // disables it.
        binding.createButton.isEnabled = desiredStateChecked && binding.scheduledArmingLayout.currentDays.contains(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view; later binding
        // reads throw.
        _binding = null
    }
}
