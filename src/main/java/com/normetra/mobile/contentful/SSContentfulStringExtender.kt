/*
 * Looks up override strings in the product resource repository and fills {{name}} placeholders in
 * text. An Android string id counts only if its entry name contains contentful_, and the text
 * after it becomes the ContentfulStringId. translate checks variableMap first and then live
 * location and account data. Unknown names leave the placeholder untouched.
 */
package com.normetra.mobile.contentful

import android.content.res.Resources
import androidx.annotation.StringRes
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.ui.ContentfulStringExtender
import com.normetra.mobile.data.models.extensions.isActive
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.responses.toMultilineAddress

class SSContentfulStringExtender(
    private val resources: Resources,
    private val productResourceRepository: ProductResourceRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val variableMap: Map<String, CharSequence> = emptyMap(),
) : ContentfulStringExtender {

    override fun stringOverride(@StringRes id: Int): String? {
        val string = resources.getResourceEntryName(id)
        // For an entry named contentful_welcome_title the lookup id is welcome_title. Without a
        // match this returns null and never queries the repository.
        val name = entryNameRe.find(string)?.groups?.get(1)?.value ?: return null
        return productResourceRepository.getString(ContentfulStringId(name))
    }

    override fun stringOverride(id: ContentfulStringId): String? {
        return productResourceRepository.getString(id)
    }

    override fun translate(text: CharSequence): CharSequence {
        return mustaches.replace(text) { matchResult ->
            val variable = matchResult.groups[1]!!.value
            // getOrElse falls back only when the key is absent, so a variableMap entry wins over
            // the live values for the same name.
            variableMap.getOrElse(variable) {
                replaceVariable(variable)
            } ?: matchResult.value
        }
    }

    /**
     * Each known name yields an empty string when its data is missing, so its placeholder
     * disappears. Any other name yields null, and translate then keeps "{{name}}" as written.
     */
    private fun replaceVariable(variable: String): String? {
        // The current location is read once per placeholder, not once per translate call.
        val locationDetails = locationDetailsRepository.currentLocation
        return when (variable) {
            "address" -> locationDetails?.location?.address?.toMultilineAddress() ?: ""
            "locationName" -> if (locationDetails?.isActive() == true) {
                // The smart cast is valid because isActive() == true rules out a null
                // locationDetails.
                locationDetails.location.name
            } else ""
            "email" -> userAccountRepository.userAccount?.profile?.email ?: ""
            "planName" -> locationDetails?.location?.capabilityPlanName ?: ""
            else -> null
        }
    }
}
