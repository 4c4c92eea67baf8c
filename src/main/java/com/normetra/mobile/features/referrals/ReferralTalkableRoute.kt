/*
 * Serializable navigation route carrying the campaign tag for the referral screen.
 */
package com.normetra.mobile.features.referrals

import kotlinx.serialization.Serializable

@Serializable
data class ReferralTalkableRoute(val campaignTag: String)
