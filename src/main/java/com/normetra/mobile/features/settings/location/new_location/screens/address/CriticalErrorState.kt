/*
 * Models how many critical realtor issues were found: none, exactly one with its issue type kept,
 * or several with no detail kept.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorIssueType

sealed class CriticalErrorState {

    data object NoErrors : CriticalErrorState()
    data class SingleError(val error: RealtorIssueType) : CriticalErrorState()
    data object MultipleErrors : CriticalErrorState()
}
