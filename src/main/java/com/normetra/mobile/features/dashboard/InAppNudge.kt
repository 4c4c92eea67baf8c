package com.normetra.mobile.features.dashboard

/**
 * A Braze custom event that may show an in-app message, with its properties.
 */
data class InAppNudge(
    val eventName: String,
    val properties: Map<String, Any>? = null,
) {
    companion object {
        fun onPageSelected(tab: DashboardTabType) = InAppNudge("onPageSelected", mapOf("page" to tab.name))
    }
}
