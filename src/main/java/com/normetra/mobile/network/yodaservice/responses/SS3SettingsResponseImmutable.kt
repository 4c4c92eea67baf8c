/*
 * Holds an account's settings response; isValid checks that the account, last-updated time and
 * normal settings were all supplied.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable

data class SS3SettingsResponseImmutable(
    val account: String? = null,
    val lastUpdated: Long? = null,
    val settings: SS3SystemSettingsImmutable? = null
) {
    /**
     * False if settings is missing or its normal value is null, not only when settings itself is
     * null.
     */
    val isValid: Boolean
        get() = !(account == null || lastUpdated == null || settings?.normal == null)
}
