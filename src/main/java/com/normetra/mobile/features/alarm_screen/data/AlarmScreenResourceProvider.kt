/*
 * Holds the current alarm status, location and sensor details and turns them into the values and
 * localized strings the alarm screen needs. setStatus fills the three lateinit fields and must run
 * before any property or getter here is read, or Kotlin throws
 * UninitializedPropertyAccessException. Most members read straight from the stored AlarmStatusUi,
 * and string lookups go through the application Context. getViewConfig hands this provider and the
 * action use case to getAlarmPhase, which builds the screen configuration from these values.
 */
package com.normetra.mobile.features.alarm_screen.data

import android.content.Context
import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.features.alarm_screen.interactive_alarm.InteractiveAlarmSensorDetailUi
import com.normetra.mobile.features.alarm_screen.interactive_alarm.getAlarmPhase
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmCustomerState
import com.normetra.mobile.network.apphubservice.enums.AlarmExperienceState
import com.normetra.mobile.network.apphubservice.enums.AlarmInteractionSource
import com.normetra.mobile.network.apphubservice.enums.InteractiveAlarmActionSignal
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.Vars
import java.time.Instant

class AlarmScreenResourceProvider(
    private val appContext: Context,
    private val actionUseCase: InteractiveAlarmActionUseCase,
    private val alarmStateUseCase: GetAlarmStateUseCase,
) {
    private lateinit var locationDetails: LocationDetails
    private lateinit var sensorDetails: InteractiveAlarmSensorDetailUi
    private lateinit var alarmStatus: AlarmStatusUi

    /**
     * Replaces all three fields at once; callers that omit sensorDetails reset it to
     * InteractiveAlarmSensorDetailUi.None rather than keeping the previous value.
     */
    fun setStatus(
        locationDetails: LocationDetails,
        alarmStatus: AlarmStatusUi,
        sensorDetails: InteractiveAlarmSensorDetailUi = InteractiveAlarmSensorDetailUi.None,
    ) {
        this.alarmStatus = alarmStatus
        this.locationDetails = locationDetails
        this.sensorDetails = sensorDetails
    }

    val alarmCategory: AlarmCategory get() {
        return alarmStatus.alarmType
    }

    val alarmExperienceState: AlarmExperienceState? get() {
        return alarmStatus.alarmExperienceState
    }

    fun getViewConfig(): AlarmScreenViewConfig {
        return alarmStatus.getAlarmPhase(this, actionUseCase)
    }

    val alarmPhase get() = alarmStatus.alarmPhase

    val alarmInteractionSource get() = alarmStatus.interactionSource

    /**
     * Maps how the alarm was answered to a localized label, returning null for sources with no
     * label such as NoResponse or Shortcut. The when has no else branch, so a new
     * AlarmInteractionSource value will not compile until it is handled here.
     */
    val interactionSourceMethod: String? get() {
        val interactionSource = alarmInteractionSource
        return when (interactionSource) {
            AlarmInteractionSource.App -> getString(R.string.alarm_screen_app_interaction_source)
            AlarmInteractionSource.Text -> getString(R.string.alarm_screen_text_interaction_source)
            AlarmInteractionSource.Phone -> getString(R.string.alarm_screen_phone_interaction_source)
            AlarmInteractionSource.KeyPad -> getString(R.string.alarm_screen_keypad_interaction_source)
            AlarmInteractionSource.KeyFob -> getString(R.string.alarm_screen_key_fob_interaction_source)

            AlarmInteractionSource.NoResponse,
            AlarmInteractionSource.WrongSafeword,
            AlarmInteractionSource.Unknown,
            AlarmInteractionSource.Shortcut,
            -> null
        }
    }

    fun getAlarmGoverningSensorName() = alarmStatus.governingSensorName

    /**
     * Falls back to an empty string when the location has no address.
     */
    val locationAddress get() = locationDetails.location.address?.street1 ?: ""

    val alarmTriggerTime: Instant get() = alarmStatus.alarmTriggeredTimestamp

    val customerState: AlarmCustomerState get() = alarmStatus.customerContactState

    fun getActionSentReference(): InteractiveAlarmActionSignal? = alarmStatus.requestSentReference

    /**
     * Reads the customer contact state carried in the status, while the LocalFlag variants below
     * check the sent request reference instead.
     */
    fun wasHelpRequested() = customerState == AlarmCustomerState.HelpRequested

    fun wasHelpRequestedWithLocalFlag() = getActionSentReference() == InteractiveAlarmActionSignal.RequestHelp

    fun wasCancelRequestedWithLocalFlag() = alarmStatus.wasCancelRequestedWithLocalFlag()

    fun getString(@StringRes resId: Int): String = appContext.getString(resId)

    fun getString(
        @StringRes resId: Int,
        vararg formatArgs: String,
    ): String = appContext.getString(resId, *formatArgs)

    val monitoringCenterPhoneNumber: String get() = Vars.MONITORING_SERVICE_PHONE_NUMBER

    fun getSensorDetails(): InteractiveAlarmSensorDetailUi = sensorDetails

    /**
     * Calls the use case on every access; nothing is cached here.
     */
    fun getSystemAlarmState(): AlarmState = alarmStateUseCase()

    val sensorType: PbSensorType get() = alarmStatus.sensorType

    fun isInPracticeMode() = alarmStatus.isInPracticeMode
}
