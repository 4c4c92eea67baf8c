/*
 * Launches TheActivity at a chosen start destination through an activity result launcher and
 * reports no result.
 */
package com.normetra.mobile.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class TheActivityContract : ActivityResultContract<TheActivityStartDestination, Unit>() {
    override fun createIntent(
        context: Context,
        input: TheActivityStartDestination,
    ): Intent = Intent(context, TheActivity::class.java).putExtra(EXTRA_START_DESTINATION, input)

    /**
     * Result code and data are ignored.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ) {
    }

    companion object {
        /**
         * Must equal TheActivity.EXTRA_START_DESTINATION.
         */
        private const val EXTRA_START_DESTINATION = "startDestination"
    }
}
