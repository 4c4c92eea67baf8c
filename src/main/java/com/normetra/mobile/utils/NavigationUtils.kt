/*
 * Navigation helpers callable from Java through static methods. The nested-graph check searches
 * depth first in two stages: first for the graph with the given id, then inside that graph for the
 * destination.
 */
package com.normetra.mobile.utils

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import com.normetra.mobile.core.defaultNavOptions as appNavOptions

object NavigationUtils {

    @JvmStatic
    fun defaultNavOptions(): NavOptions = appNavOptions

    /** True when destinationId lies inside the nested graph graphId, at any depth of the controller's graph. */
    @JvmStatic
    fun isDestinationIdInNestedGraph(navController: NavController, @IdRes graphId: Int, @IdRes destinationId: Int): Boolean {
        val nestedGraph = navController.graph.findGraph(graphId) ?: return false
        return nestedGraph.findGraphMember(destinationId) != null
    }

    /**
     * This returns the receiver itself when its id matches, so passing the root graph's id
     * searches the whole graph.
     */
    private fun NavGraph.findGraph(@IdRes id: Int): NavGraph? =
        if (this.id == id) this else firstNotNullOfOrNull { (it as? NavGraph)?.findGraph(id) }

    /**
     * The receiver's own id is not compared. A destinationId equal to graphId is found only if
     * some member also carries that id.
     */
    private fun NavGraph.findGraphMember(@IdRes id: Int): NavDestination? =
        firstNotNullOfOrNull { if (it.id == id) it else (it as? NavGraph)?.findGraphMember(id) }
}
