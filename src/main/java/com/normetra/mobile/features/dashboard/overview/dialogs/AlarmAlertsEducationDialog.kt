/*
 * Builds two educational dialog fragments for the dashboard. One explains how to let the
 * monitoring service number through Do Not Disturb: it formats the phone constant into the body
 * text and opens a help page in the browser. The other sends the user to the notification policy
 * access settings. It reads a stored display count and a remote config cap before building, and
 * uses them to pick the secondary button wording. The dismiss callback and both buttons write the
 * incremented count and the current time back to shared preferences.
 */
package com.normetra.mobile.features.dashboard.overview.dialogs

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.ui_library.custom.EducationDialogFragment
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.Vars
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils

/**
 * The link logs an analytics event before opening the browser, and the primary button only
 * dismisses, so nothing is persisted for this dialog.
 */
fun getUnblockNormetraNumberDialog(context: Context): EducationDialogFragment {
  return EducationDialogFragment.getBuilder()
      .setDialogView(context) { dialog ->
        EducationDialogParams(
            image = R.drawable.il_incoming_ss_call,
            imageDescription = "",
            labelText = context.getString(
              R.string.ss_bypass_dnd_information_label
            ),
            titleText = context.getString(
              R.string.ss_bypass_dnd_information_title
            ),
            bodyText = String.format(context.getString(
              R.string.ss_bypass_dnd_information_body
            ),
            Vars.MONITORING_SERVICE_PHONE_NUMBER),
            linkedText = context.getString(
              R.string.ss_bypass_dnd_information_linked_text
            ),
            urlOnClick = {
              Analytics.logEvent(AnalyticsEvent.SS_Add_Contact_To_Focus_Help_Pressed)
              val url = "https://support.google.com/android/answer/9069335?hl=en"
              Utility.openUrlInBrowser(url, context)
            },
            primaryButtonText = context.getString(
              R.string.ss_bypass_dnd_information_primary
            ),
            primaryOnClick = {
              dialog.dismiss()
            }
        )
      }
}

/**
 * The caller owns resultLauncher, so the result of the settings screen returns to the caller and
 * not to this dialog.
 */
fun getAlarmAlertsEducationalDialog(
  context: Context,
  resultLauncher: ActivityResultLauncher<Intent>
): EducationDialogFragment {
  // The count and config are read once, when the dialog is built, so every callback below stores
  // the same displayCount + 1 however many of them fire.
  val displayCount = SharedPrefUtils.getAlarmAlertDialogDisplayCount(context)
  // Only maxDisplayCount is used from this config.
  val config = RemoteConfigUtils.isAlarmAlertsDialogEnabled()
  // This test marks the final allowed showing. With maxDisplayCount 3 and displayCount 2, 2 >= 2
  // is true and the last-time wording is used; with displayCount 1 it is false.
  val isLastDisplay = displayCount >= config.maxDisplayCount-1
  // The secondary button repeats the isLastDisplay test to store canDisplayAgain as false on the
  // last showing. The primary button and dismiss only carry the stored flag forward.
  return EducationDialogFragment.getBuilder()
      .setOnDismissCallback {
        // This re-reads the existing display-again flag from preferences at dismiss time and keeps
        // it unchanged.
        SharedPrefUtils.storeAlarmAlertDialogDetails(
            context,
            displayCount + 1,
            System.currentTimeMillis(),
            SharedPrefUtils.canAlarmAlertDialogDisplayAgain(context)
        )
      }
      .setDialogView(context) { dialog ->
        EducationDialogParams(
            image = R.drawable.il_alarm_alerts_notification_dialog,
            imageDescription = "",
            labelText = context.getString(
              R.string.alarm_alerts_label
            ),
            titleText = context.getString(
              R.string.alarm_alerts_title
            ),
            bodyText = context.getString(
              R.string.alarm_alerts_body
            ),
            primaryButtonText = context.getString(
              R.string.alarm_alerts_primary
            ),
            primaryOnClick = {
              resultLauncher.launch(Intent(
                android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
              SharedPrefUtils.storeAlarmAlertDialogDetails(
                  context,
                  displayCount + 1,
                  System.currentTimeMillis(),
                  SharedPrefUtils.canAlarmAlertDialogDisplayAgain(context)
              )
              dialog.dismiss()
            },
            secondaryButtonText = context.getString(
              if (isLastDisplay) R.string.alarm_alerts_secondary_last
              else R.string.alarm_alerts_secondary
            ),
            secondaryOnClick = {
              // The dialog may show again only while below the configured maximum display count
              val canDisplayAgain = !(displayCount >= config.maxDisplayCount-1)
              SharedPrefUtils.storeAlarmAlertDialogDetails(
                  context,
                  displayCount + 1,
                  System.currentTimeMillis(),
                  canDisplayAgain
              )
              Analytics.logEvent(
                  AnalyticsEvent.Alarm_Critical_Alert_Enable_Reminder, bundleOf(
                  "show_again" to !isLastDisplay))
              dialog.dismiss()
            },
            imagePaddingValues = PaddingValues(top = 12.dp)
        )
      }
}
