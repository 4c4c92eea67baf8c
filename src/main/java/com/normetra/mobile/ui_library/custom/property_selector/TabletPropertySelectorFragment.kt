/*
 * Shows the property selector as a full-screen dialog that hosts a Compose screen. It closes when
 * the screen calls its dismiss callback or when the root or the house view's parent is tapped.
 */
package com.normetra.mobile.ui_library.custom.property_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.databinding.FragmentPropertySelectorTabletBinding

class TabletPropertySelectorFragment : DialogFragment() {
    override fun getTheme(): Int = R.style.ssFullScreenDialogTheme

    override fun onStart() {
        super.onStart()
        // Clears focus from the host activity's focused view once the dialog starts.
        activity?.currentFocus?.clearFocus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentPropertySelectorTabletBinding.inflate(inflater, container, false).apply {
        // Ties disposal of the composition to the view tree's lifecycle.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            SsTheme {
                PropertySelectorScreen(
                    onDismiss = ::finish,
                )
            }
        }
        // Tapping either of these containers dismisses the dialog.
        root.setOnClickListener { finish() }
        (houseView.parent as View).setOnClickListener { finish() }
    }.root

    /**
     * The one exit path shared by the screen callback and both tap listeners.
     */
    private fun finish() {
        dismiss()
    }
}
