/*
 * Adapts a Navigator into a (NavKey) -> Unit function that passes each route to navigateTo.
 */
package com.normetra.mobile.features.dashboard

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.navigation.Navigator

internal class NavigatorNavigateTo(private val navigator: Navigator) : (NavKey) -> Unit {

    override fun invoke(route: NavKey) {
        navigator.navigateTo(route)
    }
}
