/*
 * Builds the alert dialogs shown when dashboard data fails to load. The two backend-error builders
 * first ask NetworkErrorHandlerUtility for an error-specific dialog and, when it returns null,
 * fall back to the generic retry dialog. Every listener is wired to one of the caller's lambdas.
 */
package com.normetra.mobile.features.dashboard

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.utils.NetworkErrorHandlerUtility
import com.normetra.mobile.utils.ui.DialogUtils

/**
 * The specific dialog's two listeners both call onDismiss, so onAccept runs only from the generic
 * fallback.
 */
internal fun createLoadFailureBackendErrorV2Dialog(
    context: Context,
    error: BackendErrorSS2,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
): AlertDialog =
    NetworkErrorHandlerUtility.getSS2ErrorDialog(
        context,
        error,
        { _, _ -> onDismiss(); },
        { onDismiss() }
    ) ?: createLoadFailureGenericDialog(
        context = context,
        onAccept = onAccept,
        onDismiss = onDismiss
    )

/**
 * Same fallback rule as the SS2 builder, using getSS3ErrorDialog.
 */
internal fun createLoadFailureBackendErrorV3Dialog(
    context: Context,
    error: BackendErrorSS3,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
): AlertDialog =
    NetworkErrorHandlerUtility.getSS3ErrorDialog(
        context,
        error,
        { _, _ -> onDismiss() },
        { onDismiss() }
    ) ?: createLoadFailureGenericDialog(
        context = context,
        onAccept = onAccept,
        onDismiss = onDismiss
    )

/**
 * Offers no retry, because both listeners only call onDismiss.
 */
internal fun createLoadFailureNoNetworkDialog(
    context: Context,
    onDismiss: () -> Unit
): AlertDialog =
    DialogUtils.createNoNetworkConnectionDialog(
        context,
        { _, _ -> onDismiss() },
        { onDismiss() }
    )

/**
 * The first click listener calls onAccept, while the second click listener and the one-argument
 * lambda call onDismiss.
 */
internal fun createLoadFailureGenericDialog(
    context: Context,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
): AlertDialog =
    DialogUtils.createRetryDialog(
        context,
        R.string.base_station_get_failure,
        { _, _ -> onAccept() },
        { _, _ -> onDismiss() },
        { onDismiss() }
    )
