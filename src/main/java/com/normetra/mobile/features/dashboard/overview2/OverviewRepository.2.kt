package com.normetra.mobile.features.dashboard.overview2

import org.koin.core.qualifier.named

/**
 * Koin qualifier and id used together to create and look up the overview scope.
 */
val OVERVIEW_SCOPE = named("overview-scope")
const val OVERVIEW_SCOPE_ID = "overview-scope-id"

/**
 * Exit delay used when no other value is given.
 */
const val DEFAULT_EXIT_DELAY = 60
