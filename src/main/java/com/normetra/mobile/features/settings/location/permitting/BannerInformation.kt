/*
 * Defines a closed set of banner kinds; each singleton object carries the string resource id of
 * its message, so a when over BannerInformation can be exhaustive.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.annotation.StringRes
import com.normetra.mobile.R

sealed class BannerInformation(@StringRes val bannerMsg: Int) {
	data object AddressChanged : BannerInformation(R.string.address_changed_notify)
	data object SubscriptionReactivated : BannerInformation(R.string.location_reactivated_notify)
	data object NewPermitsExperienceBanner : BannerInformation(R.string.contentful_5qdMMHUblsrXiV4YcjdVlJ)
}
