/*
 * Pairs a possibly absent user with a possibly absent sid.
 */
package com.normetra.mobile.utils

import com.normetra.mobile.network.yodaservice.common.SsUser

data class CurrentUser(val user: SsUser?, val sid: String?)
