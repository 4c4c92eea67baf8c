/*
 * Builds a Koin module that gives each activity scope its own Navigator. The Navigator is built
 * from that activity and a ProcessingStateNavigationModule, both resolved from the graph.
 */
package com.normetra.mobile.core.navigation

import androidx.activity.ComponentActivity
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.module.Module
import org.koin.dsl.module

fun navigationKoinModule(): Module =
    module {
        activityScope {
            // Being scoped, one Navigator is reused for repeat lookups within the same activity
            // scope.
            scoped<Navigator> {
                NavigatorImpl(
                    get<ComponentActivity>(),
                    "normetra-dashboard-navigator",
                    get<ProcessingStateNavigationModule>(),
                )
            }
        }
    }
