/*
 * Enumerates the two actions offered after a connection check result.
 */
package com.normetra.mobile.features.speed_test

enum class ConnectionCheckResultAction {
    USE_CURRENT_CONNECTION,
    TRY_ANOTHER_LOCATION
}
