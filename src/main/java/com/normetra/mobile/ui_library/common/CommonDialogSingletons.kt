package com.normetra.mobile.ui_library.common

import androidx.compose.runtime.Composable

/**
 * This object acts as a way to reference common dialogs from Ui Library.
 * The values needed from the dialog must are parameterized.
 * This is a good way to simplify common dialogs that are needed across the app
 * in order to codify title copy and design.
 *
 * When adding a new variant, use a function type
 *
 * val newDialog : @Composable () -> Unit = { CommonDialogOba() }
 */
@Suppress("unused")
object CommonDialogSingletons {
    /**
     * Each entry passes empty lambdas for its callbacks, so these render only the dialog's fixed
     * copy and design, and clicks do nothing beyond what the dialog itself handles.
     */
    val saveDialog : @Composable () -> Unit = { SaveDialog({}, {}) }
    val errorDialog : @Composable () -> Unit = { ErrorDialog({}, {}) }
    val confirmLeaveDialog : @Composable () -> Unit = { ConfirmLeaveDialog({}, {}) }
    val genericErrorDialog : @Composable () -> Unit = { GenericErrorDialog {} }
}
