package com.normetra.mobile.features.upsell

@JvmInline
value class UpsellPrefKey(val value: String) {

    /**
     * A key scoped to one sid, for example overviewKey plus "abc" gives
     * "subscription_upsell_prefs_dashboard_overview_upsell_abc".
     */
    fun getSidKey(sid: String) = "${value}_$sid"

    companion object {
        /**
         * Every predefined key starts with this prefix.
         */
        private const val PREFIX = "subscription_upsell_prefs"
        val cameraListKey = UpsellPrefKey("${PREFIX}_camera_list_upsell")
        val cameraPlayerKey = UpsellPrefKey("${PREFIX}_camera_player_upsell")
        val overviewKey = UpsellPrefKey("${PREFIX}_dashboard_overview_upsell")
        val billingKey = UpsellPrefKey("${PREFIX}_plan_billing_upsell")
    }
}
