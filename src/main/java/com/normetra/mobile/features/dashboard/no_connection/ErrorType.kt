/*
 * Tells apart failures of the internet connection and of the server.
 */
package com.normetra.mobile.features.dashboard.no_connection

enum class ErrorType {
    INTERNET, SERVER
}
