/*
 * Shows a bottom sheet that offers to turn an arming reminder into a schedule, prefilled from the
 * reminder's desired state and crontab. onCreateView reads and checks the arguments, starts
 * collecting the view model's UI state, and builds the view through getDialogView. The primary
 * button sends the edited time, days and state to the view model. Each state either shows a
 * non-cancelable blocker dialog while the schedule is being created, or hides it and handles the
 * first pending event. Success and the secondary button both mark the prompt as shown before
 * dismissing.
 */
package com.normetra.mobile.features.arming_converter.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.extensions.longToast
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.BlockerDialogLayoutBinding
import com.normetra.mobile.features.arming_converter.viewmodels.ArmingReminderConverterUiEvent
import com.normetra.mobile.features.arming_converter.viewmodels.ArmingReminderConverterUIState
import com.normetra.mobile.features.arming_converter.viewmodels.ArmingReminderConverterViewModel
import com.normetra.mobile.features.arming_reminders.views.CreateEditArmingReminderView
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.arming.RemindersUtility
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArmingReminderConverterToScheduleFragment : BottomSheetDialogFragment() {
    
    /**
     * These three fields are set only in onCreateView, so reading them before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reminderId: String
    private lateinit var desiredState: DesiredState
    private lateinit var crontab: String
    
    override fun getTheme(): Int = R.style.ssBottomSheetDialogTheme
    private val armingReminderConverterViewModel: ArmingReminderConverterViewModel by viewModel()
    
    /**
     * Lazy, so requireContext runs on first use rather than at construction, and the same dialog
     * instance is shown and dismissed across state changes.
     */
    private val createScheduleInProgressDialog: AlertDialog by lazy {
        createBlockerDialog(requireContext(), title = null, message = getString(R.string.creating_new_schedule))
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Runs on every onCreateView, so a recreated view sends the viewed event again.
            armingReminderConverterViewModel.sendAnalytics(AnalyticsEvent.Scheduled_Arm_Conversion_Viewed)
            val arguments = arguments ?: throw IllegalArgumentException("Arguments not provided")
    
            reminderId = arguments.getString(REMINDER_ID) ?: throw IllegalArgumentException("Reminder ID not provided")
            require(reminderId.isNotEmpty()) { "Reminder ID can not be empty" }
    
            val desiredStateString = arguments.getString(DESIRED_STATE) ?: throw IllegalArgumentException("Desired State not provided")
            // Uppercasing makes the argument's case irrelevant, but a name that matches no
            // DesiredState constant still throws IllegalArgumentException.
            desiredState = DesiredState.valueOf(desiredStateString.uppercase())
    
            crontab = arguments.getString(CRONTAB) ?: throw IllegalArgumentException("Crontab not provided")
            require(crontab.isNotEmpty()) { "Crontab can not be empty" }
        
            // Every emitted state goes to onUiStateChanged, which drives the blocker dialog and
            // the pending events.
            launchAndRepeatOnLifecycle {
                armingReminderConverterViewModel.uiState.collect(::onUiStateChanged)
            }
    
            // Must come after the fields above are assigned, because createEditArmingReminderView
            // reads desiredState and crontab.
            return getDialogView()  
        }
    
    private fun getDialogView(): PageTemplateLayout {
        val contentView = SectionViewGroup(context).apply {
            updatePadding(top = resources.getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_s))
        }
        val dialogView = PageTemplateLayout(requireContext())
    
        dialogView.initPrimaryActionButton(
            getString(R.string.arming_reminder_converter_primary_button),
            SsButtonStyle.SECONDARY
        )
        dialogView.initSecondaryActionButton(
            getString(R.string.arming_reminder_converter_secondary_button),
            SsButtonStyle.TERTIARY
        )
    
        dialogView.addViewToTopSection(contentView)
        //Main content
        val scheduleViewRowItem = RowComponent(requireContext()).apply {
            // Keeps the row's existing top padding and overrides only the sides and bottom.
            setPadding(
                /* left = */ resources.getDimensionPixelSize(R.dimen.padding_10),
                /* top = */ paddingTop,
                /* right = */ resources.getDimensionPixelSize(R.dimen.padding_10),
                /* bottom = */ resources.getDimensionPixelSize(R.dimen.padding_10)
            )
        }
        val createEditArmingReminderView = createEditArmingReminderView(scheduleViewRowItem)
        scheduleViewRowItem.addView(createEditArmingReminderView)
    
        contentView.addSectionRow(scheduleViewRowItem)
    
        dialogView.setActionButtonClickListeners(
            {
                // Reads the view's current values at click time, so the user's edits are sent
                // rather than the prefilled ones.
                convertArmingToScheduled(createEditArmingReminderView)
            },
            {
                // The three steps run in order inside a coroutine bound to the view lifecycle, so
                // the prompt is marked and the event sent before the sheet closes.
                viewLifecycleOwner.lifecycleScope.launch {
                    armingReminderConverterViewModel.markPromptAsShown(reminderId)
                    armingReminderConverterViewModel.sendAnalytics(AnalyticsEvent.Scheduled_Arm_Conversion_Dismissed)
                    dismiss()
                }
            }
        )
    
        return dialogView
    }
    
    private fun convertArmingToScheduled(editArmingView: CreateEditArmingReminderView) {
        with(armingReminderConverterViewModel) {
            convertArmingToScheduled(
                reminderId,
                editArmingView.currentMinutes,
                editArmingView.currentHour,
                editArmingView.currentDays,
                DesiredState.valueOf(editArmingView.currentDesiredState)
            )
        }    
    }

    private fun createEditArmingReminderView(scheduleViewRowItem: RowComponent) =
        (LayoutInflater.from(requireContext()).inflate(R.layout.reminder_view, scheduleViewRowItem, false) as CreateEditArmingReminderView).apply {
            setupArmingConverterToScheduledLayout()
            // The crontab is parsed twice, once for the day list and once for the time.
            initViewsWithData(
                desiredState,
                RemindersUtility.getDaysListFromCronDays(crontab),
                RemindersUtility.getTimeFromCrontab(crontab),
            )
        }

    private fun onUiStateChanged(armingReminderConverterUIState: ArmingReminderConverterUIState) {
        // While a schedule is being created, pending events are left unhandled until a later state
        // clears the flag.
        if (armingReminderConverterUIState.isCreatingSchedule) {
            createScheduleInProgressDialog.show()
        } else {
            // The first state that is not creating also builds the lazy dialog, even if it was
            // never shown, because dismiss is called on it here.
            createScheduleInProgressDialog.dismiss()
            onScheduledArmingConverterUiEvent(armingReminderConverterUIState.pendingEvents)
        }
    }

    private fun onScheduledArmingConverterUiEvent(pendingEvents: List<ArmingReminderConverterUiEvent>) {
            // Only the first event is handled per state, and any others wait for a later emission;
            // an empty list does nothing.
            pendingEvents.firstOrNull()?.let { event ->
                when (event) {
                    is ArmingReminderConverterUiEvent.OnCreateSuccess -> onCreateScheduleSuccess()
                    is ArmingReminderConverterUiEvent.OnCreateFailed -> onScheduledEventCreationFailed(event.exception)
                    is ArmingReminderConverterUiEvent.OnConflictError -> onCreateScheduleError()
                }
                // Called after the reaction has run, whichever of the three event types it was.
                armingReminderConverterViewModel.onUiEventHandled(event)
            }
    }
        
    private fun onCreateScheduleSuccess() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Follows the same order as the secondary button path, with success analytics and a
            // toast added before dismiss.
            armingReminderConverterViewModel.markPromptAsShown((reminderId))
            armingReminderConverterViewModel.sendAnalytics(AnalyticsEvent.Scheduled_Arm_Conversion_Successful)
            requireContext().longToast(getString(R.string.schedule_successfully_created))
            dismiss()
        }
    }
    
    private fun onScheduledEventCreationFailed(exception: Exception) {
        // The sheet stays open after a failure, so the user can press the primary button again.
        FirebaseCrashlytics.getInstance().recordException(exception)
        Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_LONG).show()
    }
    
    private fun onCreateScheduleError() {
        // The OK button has an empty listener, so it only closes the conflict dialog and leaves
        // the sheet open.
        createScheduleConflictDialog(requireContext()).show()
    }
    
    private fun createScheduleConflictDialog(context: Context): AlertDialog =
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.schedule_conflict)
            .setMessage(R.string.schedule_conflict_error_message)
            .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> }
            .create()
        
        /**
         * Because it is not cancelable, back presses and outside taps cannot close it, and only
         * onUiStateChanged dismisses it; a null title leaves it untitled.
         */
        fun createBlockerDialog(
            context: Context,
            title: String?,
            message: String?,
        ): AlertDialog {
            val blockerDialogBinding = BlockerDialogLayoutBinding.inflate(LayoutInflater.from(context))
            blockerDialogBinding.textViewDialogMessage.text = message
            return MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setCancelable(false)
                .setView(blockerDialogBinding.root)
                .create()
        }
    
        companion object {
    
            private const val REMINDER_ID = "reminder_id"
            private const val DESIRED_STATE = "desired_state"
            private const val CRONTAB = "crontab"
    
            /**
             * The values are stored as strings in the arguments bundle. onCreateView then requires
             * reminderId and crontab to be non-empty, and desiredState to name a DesiredState
             * constant in any case.
             */
            @JvmStatic
            fun newInstance(
                reminderId: String,
                desiredState: String,
                crontab: String,
            ): ArmingReminderConverterToScheduleFragment {
                return ArmingReminderConverterToScheduleFragment().apply {
                    arguments = bundleOf(
                        REMINDER_ID to reminderId,
                        DESIRED_STATE to desiredState,
                        CRONTAB to crontab
                    )
                }
            }
        }
    }
