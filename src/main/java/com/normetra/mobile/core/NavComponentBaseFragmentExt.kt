/*
 * Registers a menu provider that makes the fragment's close action visible whenever the menu is
 * prepared. It inflates nothing, handles no clicks, and is removed with the fragment's view
 * lifecycle.
 */
package com.normetra.mobile.core

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider

fun NavComponentBaseFragment.showCloseAction() {
    val provider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Do nothing
        }

        override fun onPrepareMenu(menu: Menu) {
            super.onPrepareMenu(menu)
            closeAction.isVisible = true
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
    }

    requireActivity().addMenuProvider(provider, viewLifecycleOwner)
}
