/*
 * Adds a close or a skip action to a menu, depending on the navigation item, and routes taps on
 * those actions to the callbacks. onCreateMenu adds the item only if the menu lacks it,
 * onPrepareMenu hides every item whose id is neither of the two, and onMenuItemSelected reports
 * clicks on them. The skip callback receives the next screen as a ContentfulId, or null when the
 * navigation item is not Skip or has no next screen.
 */
package com.normetra.mobile.contentful

import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuProvider
import androidx.core.view.forEach

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.contentful.R as CoreR
import com.normetra.mobile.contentful.model.ContentfulNavigationItem
import com.normetra.mobile.utils.extensions.loadTintedDrawable

internal class ContentfulMenuProvider(
    private val context: Context,
    private val navigationItem: ContentfulNavigationItem,
    private val onClose: () -> Unit,
    private val onSkip: (nextScreen: ContentfulId?) -> Unit
) : MenuProvider {

    private val localIds = setOf(R.id.contentful_menu_item_close, R.id.contentful_menu_item_skip)

    override fun onPrepareMenu(menu: Menu) {
        // Hide action items that don't belong to this provider.
        menu.forEach { menuItem ->
            if (!localIds.contains(menuItem.itemId)) {
                menuItem.isVisible = false
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (navigationItem) {
            ContentfulNavigationItem.Close -> {
                val menuItem = menu.findItem(R.id.contentful_menu_item_close)
                // Checking first avoids a duplicate when onCreateMenu runs again on the same menu.
                if (menuItem == null) {
                    menu.add(0, R.id.contentful_menu_item_close, 0, "").apply {
                        // The title is empty, so the item shows only the tinted close icon.
                        icon = context.loadTintedDrawable(ComposeUiR.drawable.ic_close, ComposeUiR.color.buttonAction)
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                }
            }

            is ContentfulNavigationItem.Skip -> {
                val menuItem = menu.findItem(R.id.contentful_menu_item_skip)
                if (menuItem == null) {
                    menu.add(0, R.id.contentful_menu_item_skip, 0, CoreR.string.contentful_action_skip).apply {
                        setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    }
                }
            }

            ContentfulNavigationItem.Hidden -> {
                /* no-op */
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.contentful_menu_item_close -> {
            onClose()
            true
        }

        R.id.contentful_menu_item_skip -> {
            onSkip(
                (navigationItem as? ContentfulNavigationItem.Skip)?.nextScreen?.let(::ContentfulId)
            )
            true
        }

        else -> false
    }
}
