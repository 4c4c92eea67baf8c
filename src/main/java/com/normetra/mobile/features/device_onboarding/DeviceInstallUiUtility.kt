package com.normetra.mobile.features.device_onboarding

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.utils.NetworkErrorHandlerUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils

/**
 * Dialogs shared by the device install screens while the base station is in test-and-name mode.
 */
object DeviceInstallUiUtility {

    /** A non-cancelable spinner shown while the base station enters or leaves test-and-name mode; not shown yet. */
    @JvmStatic
    fun createLoadingDialog(context: Context): AlertDialog = DialogUtils.createBlockerDialog(context)

    /**
     * A backend error gets its mapped dialog; without one, or with no mapping, the retry dialog is
     * shown when the network is up and the no-connection dialog otherwise.
     */
    @JvmStatic
    fun handleTestAndNameModeFailure(
        context: Context,
        errorResponse: BackendErrorSS3?,
        retryListener: DialogInterface.OnClickListener,
        laterListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnCancelListener
    ) {
        val dialog = errorResponse?.let {
            NetworkErrorHandlerUtility.getSS3ErrorDialog(context, it, laterListener, cancelListener)
        } ?: if (errorResponse != null || Utility.isNetworkAvailable(context)) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.test_and_name_failed_dec)
                .setPositiveButton(R.string.retry, retryListener)
                .setNegativeButton(R.string.button_text_later, laterListener)
                .setCancelable(false)
                .create()
        } else {
            DialogUtils.createNoNetworkConnectionDialog(context, laterListener, cancelListener)
        }
        dialog.show()
    }

    /**
     * Tells that the base station left listening mode; the buttons re-enter it or close the
     * flow, each after dismissing the dialog.
     */
    @JvmStatic
    fun showReEnterListeningDialog(
        context: Context,
        reEnterListener: View.OnClickListener,
        closeListener: View.OnClickListener
    ) {
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.test_and_name_exited_title)
            .setMessage(R.string.test_and_name_exited_message)
            .setPositiveButton(R.string.retry, null)
            .setNegativeButton(R.string.close, null)
            .setCancelable(false)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            reEnterListener.onClick(it)
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            dialog.dismiss()
            closeListener.onClick(it)
        }
    }
}
