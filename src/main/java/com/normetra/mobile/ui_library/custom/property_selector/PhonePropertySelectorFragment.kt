/*
 * Shows the property selector screen in a bottom sheet by hosting a Compose view inside a nested
 * scroll view. The fragment builds its own BottomSheetDialog with the themed style, caps its
 * height and disables dragging, and the inner screen is told not to scroll because the outer view
 * does.
 */
package com.normetra.mobile.ui_library.custom.property_selector

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.utils.ui.UiUtils

/***
 * This is the modal sheet routes the use to the Property Selector Screen (screen where they can select the property)
 */
class PhonePropertySelectorFragment : BottomSheetDialogFragment() {

    override fun getTheme() = R.style.ssBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NestedScrollView(requireContext())
            .apply {
                addView(createPropertySelectorScreen())
            }
    }

    /**
     * Clear the focus when opening the property selector
     */
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, once the dialog is showing; a missing activity or focused view
        // is skipped.
        activity?.currentFocus?.clearFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
            .apply {
                behavior.apply {
                    // A 2000-pixel screen height gives maxHeight 1500; toInt drops any fraction.
                    maxHeight = (UiUtils.getScreenHeight() * 0.75).toInt()
                    isDraggable = false
                }
            }
    }

    private fun createPropertySelectorScreen() = ComposeView(requireContext())
        .apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                SsTheme {
                    PropertySelectorScreen(
                        onDismiss = remember(this@PhonePropertySelectorFragment) { ::dismiss },
                        scrollable = false,
                    )
                }
            }
        }
}
