/*
 * Implements SettingsSearchAnalytics with empty bodies, so every reported search event is dropped.
 */
package com.normetra.mobile.features.settings.search

class TestSettingsSearchAnalytics : SettingsSearchAnalytics {
    override fun viewed() {
    }

    override fun searched(typed: String, destination: String) {
    }

    override fun dismissed() {
    }

    override fun canceled() {
    }
}
