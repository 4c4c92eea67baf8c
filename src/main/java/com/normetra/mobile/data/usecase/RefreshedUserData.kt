/*
 * Pairs a user account with its location details, which may be absent.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount

data class RefreshedUserData(val userAccount: UserAccount, val locationDetails: LocationDetails?)
