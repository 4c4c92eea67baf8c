/*
 * Contract for a checklist card: callers report when it is shown or dismissed and ask whether a
 * location makes it eligible.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.preferences.model.ChecklistItem

interface ChecklistCardRepository<Item : ChecklistItem> {
    fun cardShown()
    fun cardDismissed()
    suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean
}
