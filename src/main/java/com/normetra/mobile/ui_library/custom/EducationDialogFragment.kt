/*
 * Shows a Compose-built educational dialog inside a Material alert dialog. Callers chain
 * setDialogView and setOnDismissCallback on the instance from getBuilder before showing it.
 * onCreateDialog reads the stored ComposeView, and onDismiss forwards to the stored callback.
 */
package com.normetra.mobile.ui_library.custom

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.compose_ui.components.educational_dialog.GetEducationalDialogComposable
import com.normetra.mobile.compose_ui.theme.SsTheme

class EducationDialogFragment : DialogFragment() {

    private var onDismissCallback: ((DialogInterface) -> Unit)? = null
    private var view: ComposeView? = null

    /**
     * The params lambda receives this fragment, so the content can act on it, for example to
     * dismiss it. It is called from inside composition, not when this method runs.
     */
    fun setDialogView(context: Context, params: (DialogFragment) -> EducationDialogParams) = apply {
        view = ComposeView(context).apply {
            // Keeps the composition until the view tree's lifecycle owner is destroyed, not merely
            // until the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    GetEducationalDialogComposable(params(this@EducationDialogFragment))
                }
            }
        }
    }

    fun setOnDismissCallback(callback: (DialogInterface) -> Unit) = apply {
        onDismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view and the dismiss callback live only in fields: a dialog recreated after a
        // configuration change or process restore has neither, so it closes instead of showing empty.
        if (savedInstanceState != null && view == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).apply {
            // If setDialogView was never called, no custom view is set and the dialog is built
            // without this content.
            view?.let { setView(it) }
        }.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class's dismissal handling, and only when a callback was set.
        onDismissCallback?.invoke(dialog)
    }

    companion object {
        @JvmStatic
        fun getBuilder() = EducationDialogFragment()
    }
}
