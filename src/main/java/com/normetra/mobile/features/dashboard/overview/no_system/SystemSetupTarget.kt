/*
 * Names the destination of the setup action, and the fragment maps each value to one activity.
 */
package com.normetra.mobile.features.dashboard.overview.no_system

enum class SystemSetupTarget {
    BSSetup,
    WebActivation,
    Reactivation,
}
