package com.normetra.mobile.ui_library.custom.monitoring_card

import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.utils.Utility

/**
 * Sealed, so a when over these cases can be exhaustive; objects carry no data, data classes carry
 * what their answer depends on.
 */
sealed class FactAndQuestionTypes {
    /**
     * When will help arrive?
     */
    data object WhenWillHelpArrive : FactAndQuestionTypes()

    /**
     * When will emergency service arrive?
     */
    object WhenWillEmergencyServiceArrive : FactAndQuestionTypes()

    /**
     * Carbon poisoning info.
     */
    object MoreAboutCarbonPoisoning : FactAndQuestionTypes()

    /**
     * How to cancel dispatch, using the given monitoring service number.
     */
    data class HowToCancelDispatch(
        val monitoringServiceNumber: String,
        val phoneType: Utility.PhoneNumber = Utility.PhoneNumber.COPS_MONITORING
    ) : FactAndQuestionTypes()

    /**
     * How do I get updates for the given alarm category?
     */
    data class HowDoIGetAUpdate(val alarmCategory: AlarmCategory) : FactAndQuestionTypes()
}
