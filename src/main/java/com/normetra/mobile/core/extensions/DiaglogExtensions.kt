/*
 * Dialog helpers that give the dialog window the hosting Activity's lifecycle, ViewModel store and
 * saved-state owners, and keep the soft keyboard shown.
 */
package com.normetra.mobile.core.extensions

import android.app.Dialog
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

fun Dialog.setViewTreeOwners() {
    // This should be the root so should have all the correct owners
    val activity = context.getActivity()
    // An Activity lacking one of these owner interfaces leaves that owner null.
    window?.decorView?.apply {
        setViewTreeLifecycleOwner(activity as? LifecycleOwner)
        setViewTreeViewModelStoreOwner(activity as? ViewModelStoreOwner)
        setViewTreeSavedStateRegistryOwner(activity as? SavedStateRegistryOwner)
    }
}

fun Dialog.setSoftInputMode() {
    // Clearing both flags lets the window take focus and work with the input method.
    window?.clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}
