/*
 * Picks the moving-view handler that matches the given country and runs it, so the moving steps
 * get that country's text.
 */
package com.normetra.mobile.features.settings.plan_billing.moving_view

import android.content.Context

import com.normetra.mobile.databinding.MovingViewBinding
import com.normetra.mobile.network.yodaservice.enums.SsCountry

class MovingViewHandler(
    private val country: SsCountry,
    private val movingViewBinding: MovingViewBinding,
    private val context: Context
) {

    fun execute() {
        // There is no else branch, so this compiles only while US and GB cover every SsCountry
        // entry; adding a country needs a branch here.
        val handler = when (country) {
            SsCountry.US ->
                MovingViewUSHandler(movingViewBinding, context)
            SsCountry.GB ->
                MovingViewUKHandler(movingViewBinding, context)
        }
        handler.handle()
    }
}
