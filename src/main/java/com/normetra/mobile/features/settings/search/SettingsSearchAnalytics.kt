/*
 * Reporting for settings-search events; each Source value is the string sent as the source field.
 */
package com.normetra.mobile.features.settings.search

interface SettingsSearchAnalytics {
    fun viewed()
    fun dismissed()
    fun canceled()

    fun searched(typed: String, destination: String)

    enum class Source(val value: String) {
        MySystem("my_system"),
        DeepLink("deep_link")
    }
}
