/*
 * Opens TheActivity at the account settings destination and returns the activity's raw result
 * code; the Void? input is ignored.
 */
package com.normetra.mobile.features.manage_account.delete_account

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.utils.ExcludeFromCoverage

@ExcludeFromCoverage
class DeleteAccountResultContract : ActivityResultContract<Void?, Int?>() {
    override fun createIntent(
        context: Context,
        input: Void?,
    ): Intent =
        Intent(context, TheActivity::class.java).apply {
            putExtra("startDestination", TheActivityStartDestination.AccountSettings)
        }

    /**
     * The returned intent is discarded, so only the result code reaches the caller.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Int? = resultCode

    companion object {
        /**
         * The value 1 equals Activity.RESULT_FIRST_USER, so it cannot be confused with RESULT_OK
         * (-1) or RESULT_CANCELED (0).
         */
        const val CLOSED = 1
    }
}
