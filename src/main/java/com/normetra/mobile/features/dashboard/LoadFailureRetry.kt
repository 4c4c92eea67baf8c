/*
 * Enum that declares one constant, State, and nothing else.
 */
package com.normetra.mobile.features.dashboard

enum class LoadFailureRetry {
    State,
}
