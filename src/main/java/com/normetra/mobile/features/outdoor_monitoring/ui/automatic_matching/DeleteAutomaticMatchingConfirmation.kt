/*
 * Shows a delete-automatic-matching confirmation as a dialog fragment whose whole view is a
 * ComposeView hosting the shared confirmation content. Confirming reports to the host activity
 * through Result and then dismisses; declining only dismisses.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.compose_ui.theme.SsTheme

class DeleteAutomaticMatchingConfirmation : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Releases the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    DeleteAutomaticMatchingConfirmationContent(
                        onConfirm = ::onConfirmed,
                        onDismiss = ::dismiss
                    )
                }
            }
        }
    }

    private fun onConfirmed() {
        (activity as? Result)?.onDeleteAutomaticMatchingConfirmed()
        dismiss()
    }

    /**
     * Must be implemented by the hosting activity to receive the confirmation.
     */
    interface Result {
        fun onDeleteAutomaticMatchingConfirmed()
    }
}
