package com.normetra.mobile.features.settings.scheduled_arming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.databinding.FragmentScheduledArmingListBinding
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.getNotificationManagerIntent
import com.normetra.mobile.utils.RemindersUtility
import com.normetra.mobile.utils.extensions.longToast
import com.normetra.mobile.utils.extensions.removeFromParent

/**
 * A [NavComponentBaseFragment] subclass, that displays the list of
 * scheduled arm and disarm events
 *
 */
class ScheduledArmingListFragment : NavComponentBaseFragment() {

    /**
     * The binding used to inflate the layout xml
     */
    private var _binding: FragmentScheduledArmingListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * The view model used for holding the view state [Fragment]
     * and also used by other [Fragment] classes created from this module
     */
    private val mScheduledArmingListViewModel: ScheduledArmingListViewModel by activityViewModel()

    /**
     * Lazy initialized text view with
     * [SsTextStyle.BODY_ONE] style
     * used to display the scheduled arming feature note
     */
    private val scheduledArmingFeatureNoteTextView by lazy {
        // Created with the binding, so it must first be read only while the view exists; the same
        // instance is then reused and moved between parents, which is why it is detached before
        // each add.
        createScheduleFeatureNoteTextView()
    }

    /**
     * A section with dynamic number of rows used to display the rows of scheduled events
     */
    private val scheduledEventListSection by lazy {
        SectionViewGroup(requireContext()).apply {
            setDisplayDividers(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScheduledArmingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchAndRepeatOnLifecycle {
            mScheduledArmingListViewModel.uiState.collect { uiState ->
                onUiStateChanged(uiState)
            }
        }
    }

    /**
     * Handle view model on ui state changed event
     *
     * @param uiState [ScheduledArmingUIState]
     */
    @VisibleForTesting
    internal fun onUiStateChanged(uiState: ScheduledArmingUIState) = with(uiState) {
        binding.loading.isVisible = isLoading
        // Only the first pending event is handled per emission; marking it handled is expected to
        // emit a new state, so any later events are handled one at a time on later collections.
        pendingEvents.firstOrNull()?.let { event ->
            when (event) {
                is ScheduledArmingUiEvent.OnScheduledArmingEmptyList -> displayNoScheduledArmingView()
                is ScheduledArmingUiEvent.OnSystemNotificationDisabled -> displayEnablePushNotificationsView()
                is ScheduledArmingUiEvent.OnScheduledEventListAvailable -> displayScheduledEvents(event.scheduledEvents)
                is ScheduledArmingUiEvent.OnGetScheduledEventFailed -> onGetScheduledEventFailed(event.exception)
            }

            // Reported after the display call so the same event is not redrawn when the state is
            // collected again, for example after the view is recreated.
            mScheduledArmingListViewModel.onUiEventHandled(event)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Display close/back action on toolbar
        closeAction.isVisible = true
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start lets the list reflect schedules created or edited on the other
        // screens and a notification setting changed in system settings.
        mScheduledArmingListViewModel.init()
    }

    override fun onStop() {
        super.onStop()
        // remove the info text view so next time if there is no scheduled
        // event then we are able to reuse it.
        binding.scheduledArmingScreen.removeViewFromCenterSection(scheduledArmingFeatureNoteTextView)
        binding.scheduledArmingScreen.removeViewFromCenterSection(scheduledEventListSection)
    }

    override fun onCloseClick() {
        requireActivity().finish()
    }

    /**
     * Display the [scheduledEvents] list onto the screen
     *
     * @param scheduledEvents
     */
    private fun displayScheduledEvents(scheduledEvents: List<ReminderResponse>) {
        binding.scheduledArmingScreen.run {
            removeHeadlineView()
            
            initBodyView(getString(R.string.system_automatically_arm_disarm_text))
            
            initPrimaryActionButton(R.string.create_schedule, true)
            setActionButtonClickListeners(View.OnClickListener { navigateToCreateScheduledArmingFragment() }, null)
            // The section is added before the note so the note always ends up below the rows.
            addViewToCenterSection(scheduledEventListSection)

            // Remove the illustration
            removeMainIcon()

            // clear the current views if any from the section before re-loading them
            scheduledEventListSection.clearSection()

            scheduledEvents.forEach { scheduledEvent ->
                val sectionRow = RowComponent(requireContext()).apply {
                    initTitleImage(getStateDrawable(scheduledEvent.reminderOption.desiredState))

                    initTitleTextView(
                        RemindersUtility.constructTimeSchedule(scheduledEvent.cronTab, true)
                    )

                    initMessageTextView(
                        RemindersUtility.constructDaySchedule(
                            requireContext(),
                            scheduledEvent.cronTab
                        ),
                        RowComponent.Section.TITLE,
                        DisplayLevel.NONE
                    )

                    displayMessage(true)

                    // Capitalize desired state value
                    val desiredState = scheduledEvent.reminderOption.desiredState.name
                    // Turns the enum name into display text, for example "AWAY" becomes "Away".
                    initValueTextView(desiredState.lowercase().replaceFirstChar { it.uppercase() })

                    initActionImage(RowComponent.ActionIcon.NAVIGATION)

                    // Handle the click events on each arm/disarm event schedule
                    setOnClickListener {
                        navigateToEditScheduledArmingFragment(scheduledEvent)
                    }
                }

                // add row view one by one to the section for rendering
                scheduledEventListSection.addSectionRow(sectionRow)
            }

            // Move the feature note to the last position, after all
            // scheduled event items
            addViewToCenterSection(scheduledArmingFeatureNoteTextView)
        }
    }

    /**
     * Get icon drawable based on a [DesiredState]
     *
     * @param desiredState one of the enum in the list of
     * [DesiredState.HOME], [DesiredState.AWAY], [DesiredState.OFF]
     */
    private fun getStateDrawable(desiredState: DesiredState): Int {
        // Exhaustive over DesiredState, so a new enum value will not compile until it is given an
        // icon here.
        return when (desiredState) {
            DesiredState.OFF -> R.drawable.ic_shield_off_gray_25dp
            DesiredState.HOME -> R.drawable.ic_shield_home_blue_25dp
            DesiredState.AWAY -> R.drawable.ic_shield_away_blue_25dp
        }
    }

    /**
     * Navigate to the edit schedule screen
     *  to edit the scheduled arming
     *
     * @param scheduledEvent
     */
    private fun navigateToEditScheduledArmingFragment(scheduledEvent: ReminderResponse = ReminderResponse()) {
        // The selected event is stored in the activity-scoped view model because the edit screen
        // reads it from the same shared instance rather than from navigation arguments.
        mScheduledArmingListViewModel.setSharedScheduledEvent(scheduledEvent)
        navController.navigate(R.id.action_scheduleArmingListFragment_to_editScheduleFragment)
    }

    /**
     * Handle click events to create a scheduled arming event
     */
    private fun navigateToCreateScheduledArmingFragment() {
        navController.navigate(R.id.action_scheduledArmingListFragment_to_createScheduleFragment)
    }

    /**
     * Display empty list view if there are no scheduled events
     */
    private fun displayNoScheduledArmingView() {
        binding.scheduledArmingScreen.initHeadlineView(
            R.string.create_schedule_to_arm_disarm_headline,
            SsTextStyle.HEADLINE_TWO
        )

        binding.scheduledArmingScreen.initMainIcon(R.drawable.il_scheduled_arming_system_state)

        binding.scheduledArmingScreen.initPrimaryActionButton(R.string.create_schedule, true)
        binding.scheduledArmingScreen.setActionButtonClickListeners(
            View.OnClickListener { navigateToCreateScheduledArmingFragment() },
            null
        )

        //remove the existing body content if any before setting the new one
        binding.scheduledArmingScreen.initBodyView("")

        // remove the text if it's already added before adding it a second time
        scheduledArmingFeatureNoteTextView.removeFromParent()
        // scheduled event info message
        binding.scheduledArmingScreen.addViewToCenterSection(scheduledArmingFeatureNoteTextView)
    }

    /**
     * Display the UI to prompt the user to enable the push notification from settings
     * to see/create schedule for arm/disarm
     */
    private fun displayEnablePushNotificationsView() {
        binding.scheduledArmingScreen.apply {
            initHeadlineView(
                R.string.allow_notifications_to_create_arming_schedule,
                SsTextStyle.HEADLINE_TWO
            )

            initBodyView(R.string.goto_settings_to_allow_push_notifications)

            initMainIcon(R.drawable.il_enable_notifications)

            initPrimaryActionButton(R.string.allow_notification)

            setActionButtonClickListeners(View.OnClickListener { openPushNotificationSettings() }, null)
        }
    }

    /**
     * Handle on network call error while fetching list of scheduled events
     *
     * @param exception
     */
    private fun onGetScheduledEventFailed(exception: Exception) {
        // The activity is closed on any fetch failure; the context stays usable for the toast
        // because the fragment is not detached until finish completes.
        requireActivity().finish()
        FirebaseCrashlytics.getInstance().recordException(exception)
        requireContext().longToast(R.string.generic_error_message)
    }

    /**
     * Open the push notification settings
     */
    private fun openPushNotificationSettings() {
        val intent = getNotificationManagerIntent(requireContext())

        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held; binding throws if read after this
        // point.
        _binding = null
    }

    /**
     * Create the text view that shows the scheduled arming feature note
     */
    private fun createScheduleFeatureNoteTextView(): TextView {
        return ComponentUtility.getNewTextView(
            requireContext(),
            binding.scheduledArmingScreen,
            SsTextStyle.BODY_ONE
        ).apply {
            text = getString(R.string.scheduled_arming_feature_note)
            // Only the top padding is changed, to separate the note from the content above it; the
            // other sides keep the defaults of the style.
            setPadding(
                paddingLeft,
                resources.getDimensionPixelSize(R.dimen.padding_20),
                paddingRight,
                paddingBottom
            )
        }
    }
}
