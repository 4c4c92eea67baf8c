/*
 * Exception for a route that cannot be used, carrying descriptive text.
 */
package com.normetra.mobile.core.navigation

import com.normetra.mobile.core.models.CharSequenceHolder

class RouteNotAvailable(
    val text: CharSequenceHolder,
) : Exception()
