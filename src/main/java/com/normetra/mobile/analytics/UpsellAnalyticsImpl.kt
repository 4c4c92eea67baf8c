/*
 * Sends upsell views, clicks and dismissals to AnalyticsRepository, each under its own
 * AnalyticsEvent. All three attach the same four parameters built by createParams. The parameter
 * list is spread into the varargs of send.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.apphubservice.responses.SsUpsell

class UpsellAnalyticsImpl(
  private val analytics: AnalyticsRepository,
) : UpsellAnalytics {

  override fun upsellViewed(upsell: SsUpsell) {
    analytics.send(AnalyticsEvent.Upsell_Viewed, *createParams(upsell).toTypedArray())
  }

  override fun upsellClicked(upsell: SsUpsell) {
    analytics.send(AnalyticsEvent.Upsell_Clicked, *createParams(upsell).toTypedArray())
  }

  override fun upsellDismissed(upsell: SsUpsell) {
    analytics.send(AnalyticsEvent.Upsell_Dismissed, *createParams(upsell).toTypedArray())
  }

  /**
   * Values are typed Any?, so nullable upsell fields are passed as they are. Keys come from the
   * companion constants, in this order.
   */
  private fun createParams(upsell: SsUpsell): List<Pair<String, Any?>> {
    return listOf(
      PARAM_TYPE to upsell.type,
      PARAM_TEMPLATE to upsell.template,
      PARAM_TITLE to upsell.title,
      PARAM_PLAN_SKU to upsell.planSku,
    )
  }

  companion object {
    private const val PARAM_TYPE = "type"
    private const val PARAM_TEMPLATE = "template"
    private const val PARAM_TITLE = "title"
    private const val PARAM_PLAN_SKU = "plan_sku"
  }
}
