/*
 * Shared base for the scheduled arming screens. Back presses go to handleExit, which shows a
 * leave-or-stay dialog while the subclass reports unsaved changes and otherwise navigates up. The
 * unsaved-changes and conflict dialogs are built lazily from the current context, and subclasses
 * can create a blocking progress dialog in the same way. onLogScheduledEvent turns a
 * ScheduledEventLog into a parameter bundle and logs it under the event named by its eventName.
 */
package com.normetra.mobile.features.settings.scheduled_arming

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.utils.RemindersUtility
import com.normetra.mobile.utils.ui.DialogUtils

abstract class ScheduleBaseFragment : NavComponentBaseFragment() {
    /**
     * lazy keeps the first result. If this is first read while no context is attached, it stays
     * null and show() is skipped from then on.
     */
    private val unsavedChangesDialog: AlertDialog? by lazy {
        context?.let { createUnsavedChangesDialog(it) }
    }

    protected val scheduleConflictDialog: AlertDialog? by lazy {
        context?.let { createScheduleConflictDialog(it) }
    }

    abstract val hasUnsavedChanges: Boolean

    override fun onBackPressClick(): Boolean {
        handleExit()
        return true
    }

    protected fun handleExit() {
        if (hasUnsavedChanges) {
            unsavedChangesDialog?.show()
        } else {
            navController.navigateUp()
        }
    }

    /**
     * Returns null when the fragment has no context; the blocker dialog gets only a message, with
     * no title.
     */
    protected fun createProgressDialog(@StringRes messageResId: Int): AlertDialog? {
        return context?.let { context ->
            DialogUtils.createBlockerDialog(
                context,
                null,
                context.getString(messageResId)
            )
        }
    }

    private fun createUnsavedChangesDialog(context: Context): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setMessage(R.string.settings_unsaved_exit_attempt)
            .setPositiveButton(R.string.leave_button_text) { _, _ ->
                super.onBackPressClick()
            }
            .setNegativeButton(R.string.stay_button_text, null)
            .create()
    }

    private fun createScheduleConflictDialog(context: Context): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setTitle(R.string.schedule_conflict)
            .setMessage(R.string.schedule_conflict_error_message)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
    }

    protected fun onLogScheduledEvent(
        scheduledEvent: ScheduledEventLog
    ) {
        val params = createScheduledEventBundle(scheduledEvent)

        // valueOf throws IllegalArgumentException when eventName isn't exactly the name of an
        // AnalyticsEvent constant.
        Analytics.logEvent(
            AnalyticsEvent.valueOf(scheduledEvent.eventName), params
        )
    }

    private fun createScheduledEventBundle(
        scheduledEvent: ScheduledEventLog
    ): Bundle {
        return bundleOf("schedule_id" to scheduledEvent.scheduleId).apply {
            // Because apply is inline, return this exits createScheduledEventBundle itself and
            // gives a bundle with only schedule_id.
            if (scheduledEvent.cronTab == null) {
                return this
            }
            val cronTab = scheduledEvent.cronTab!!

            // requireContext throws if the fragment is no longer attached when this runs.
            putString(
                "repeat_days", RemindersUtility.constructDaySchedule(
                    requireContext(),
                    cronTab
                )
            )

            putString(
                "scheduled_time", RemindersUtility.constructTimeSchedule(
                    cronTab,
                    false
                )
            )
        }
    }
}
