/*
 * Lists the two permit agencies, each pairing a display-title string resource with a fixed
 * lowercase name.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.annotation.StringRes
import com.normetra.mobile.R

enum class PermitAgency(
	@StringRes val title: Int,
	val titleLowerCase: String,
) {
	Police(R.string.contentful_6vgdqePuFYb56kLLqsQ670, "police"),
	Fire(R.string.contentful_7jc6vfCnio7KtTyHHOazsm, "fire")
}
