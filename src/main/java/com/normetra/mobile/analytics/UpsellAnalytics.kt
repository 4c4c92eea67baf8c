/*
 * Declares upsell callbacks for viewed, clicked and dismissed, each taking the SsUpsell.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.network.apphubservice.responses.SsUpsell

interface UpsellAnalytics {
  fun upsellViewed(upsell: SsUpsell)
  fun upsellClicked(upsell: SsUpsell)
  fun upsellDismissed(upsell: SsUpsell)
}
