/*
 * Lists the two billing periods, monthly and annual, with no fallback constant.
 */
package com.normetra.mobile.network.yodaservice.enums

enum class BillingPeriod {
    Month,
    Annual
}
