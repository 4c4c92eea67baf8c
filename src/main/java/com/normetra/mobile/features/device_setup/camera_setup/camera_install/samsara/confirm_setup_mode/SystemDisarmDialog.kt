package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Shows the disarm prompt and reports a confirmation to the hosting activity, tagged with actionId
 * so the host can tell which action asked for it. actionId is kept in the arguments, so the dialog
 * that the fragment manager rebuilds with the no-argument constructor keeps it.
 */
internal class SystemDisarmDialog() : DialogFragment() {

    constructor(actionId: Int) : this() {
        arguments = Bundle().apply { putInt(ARG_ACTION_ID, actionId) }
    }

    private val actionId: Int
        get() = requireArguments().getInt(ARG_ACTION_ID)

    /**
     * The hosting activity must implement this to receive the confirmation; any other host gets
     * nothing.
     */
    interface Result {
        fun onSystemDisarmConfirmed(actionId: Int)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree lifecycle, so the content is torn down
        // along with the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // Keying remember on the fragment keeps one function reference per dialog
                // instance, so recomposition does not hand new lambdas to the content.
                SystemDisarmDialogContent(onConfirm = remember(this@SystemDisarmDialog) { this@SystemDisarmDialog::onConfirmed }, onDismiss = remember(this@SystemDisarmDialog) { this@SystemDisarmDialog::dismiss })
            }
        }
    }

    private fun onConfirmed() {
        (activity as? Result)?.onSystemDisarmConfirmed(actionId)
        // Closes the dialog after the host has been notified, so the host runs while the dialog is
        // still attached.
        dismiss()
    }

    private companion object {
        const val ARG_ACTION_ID = "actionId"
    }
}
