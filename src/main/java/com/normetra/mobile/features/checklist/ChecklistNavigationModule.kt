/*
 * Handles ChecklistRoute by starting a new TheActivity whose start destination carries the route's
 * checklist type, instead of pushing onto the given back stack.
 */
package com.normetra.mobile.features.checklist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator

class ChecklistNavigationModule(private val activity: Activity) : NavigationModule {
    /**
     * Contributes no entries, because checklist navigation leaves this back stack untouched.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(Navigator) -> Unit = {}

    override fun canHandleRoute(route: NavKey): Boolean {
        return route is ChecklistRoute
    }

    override suspend fun navigateTo(
        backStack: MutableList<NavKey>,
        route: NavKey,
    ) {
        // Callers should check canHandleRoute first, since any other route throws
        // IllegalArgumentException here.
        require(route is ChecklistRoute)
        val intent = Intent(activity, TheActivity::class.java)
        // The destination travels as an intent extra under the key "startDestination".
        intent.putExtra(
            "startDestination",
            TheActivityStartDestination.Checklist(checklistType = route.type),
        )
        activity.startActivity(intent)
    }

    /**
     * No deep link resolves to this module.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? = null
}
