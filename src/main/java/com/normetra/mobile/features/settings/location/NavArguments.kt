/*
 * Key strings for the navigation arguments used by the location settings screens.
 */
package com.normetra.mobile.features.settings.location

object NavArguments {
    const val section = "section"
    const val index = "index"
    const val isPrimary = "isPrimary"
}
