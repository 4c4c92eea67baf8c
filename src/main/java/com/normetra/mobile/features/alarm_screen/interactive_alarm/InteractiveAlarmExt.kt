/*
 * Turns alarm data from the service into alarm screen state. An AlarmCategory selects a
 * per-category InteractiveAlarmFactory, and the phase held in an AlarmStatusUi selects which of
 * that factory's configs is built. A separate path reads an AlarmDetailsResponse and derives its
 * AlarmPhaseUi from the monitoring state, then the monitoring disposition, and last the alarm
 * disposition and dispatch state. Category predicates decide which alarms are ignored, which are
 * outdoor or environmental, and which can only be cancelled by phone. Unsupported categories and
 * state combinations with no phase throw instead of falling back to a default.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmStatusUi
import com.normetra.mobile.features.alarm_screen.factory.BurglaryAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.CarbonAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.FireAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.FreezeAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.HeatAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.InteractiveAlarmFactory
import com.normetra.mobile.features.alarm_screen.factory.MedicalAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.OutdoorConfirmedBurglaryFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.OutdoorConfirmedFireFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.OutdoorConfirmedMedicalFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.OutdoorPossibleBurglaryFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.PanicAlarmFactoryImpl
import com.normetra.mobile.features.alarm_screen.factory.WaterAlarmFactoryImpl
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.enums.AlarmDispatchState
import com.normetra.mobile.network.apphubservice.enums.AlarmDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringDisposition
import com.normetra.mobile.network.apphubservice.enums.AlarmMonitoringState
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmMonitoringDetails

/**
 * Builds a new factory on each call and passes the same resources and action use case to each one.
 * Categories without their own branch, such as OutdoorPossibleFire, reach the else branch and
 * throw. shouldIgnoreAlarm also returns true for OutdoorPossibleFire.
 */
fun AlarmCategory.getAlarmFactory(
    resources: AlarmScreenResourceProvider,
    actionUseCase: InteractiveAlarmActionUseCase
) = when (this) {
    AlarmCategory.CarbonMonoxide -> CarbonAlarmFactoryImpl(resources = resources, actionUseCase = actionUseCase)
    AlarmCategory.Fire -> FireAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.Medical -> MedicalAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.Panic -> PanicAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.Burglary -> BurglaryAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.Water -> WaterAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.LowTemperature -> FreezeAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.HighTemperature -> HeatAlarmFactoryImpl(resources, actionUseCase)
    AlarmCategory.OutdoorPossibleBurglary -> OutdoorPossibleBurglaryFactoryImpl(
        resources,
        actionUseCase
    )

    AlarmCategory.OutdoorConfirmedBurglary -> OutdoorConfirmedBurglaryFactoryImpl(
        resources,
        actionUseCase
    )

    AlarmCategory.OutdoorConfirmedFire -> OutdoorConfirmedFireFactoryImpl(
        resources,
        actionUseCase
    )

    AlarmCategory.OutdoorConfirmedMedical -> OutdoorConfirmedMedicalFactoryImpl(
        resources,
        actionUseCase
    )

    // These four categories are also ones shouldIgnoreAlarm always returns true for, so keep both
    // lists in step.
    AlarmCategory.Temperature -> throw IllegalStateException("Unsupported alarm type: Temperature")
    AlarmCategory.Test -> throw IllegalStateException("Unsupported alarm type: Test")
    AlarmCategory.Duress -> throw IllegalStateException("Unsupported alarm type: Duress, We do not show alarm experience for duress")
    AlarmCategory.Unknown -> throw IllegalStateException("Unsupported alarm type: Unknown")
    else -> throw IllegalStateException("Unsupported alarm type: $this")
} as InteractiveAlarmFactory

/**
 * The factory defaults to a lookup on alarmType, which throws for unsupported categories. Passing
 * a factory skips that lookup. Each phase calls the matching factory method with this state as its
 * input.
 */
fun AlarmStatusUi.getAlarmPhase(
    resources: AlarmScreenResourceProvider,
    actionUseCase: InteractiveAlarmActionUseCase,
    factory: InteractiveAlarmFactory = alarmType.getAlarmFactory(resources, actionUseCase)
): AlarmScreenViewConfig {
    return when (alarmPhase) {
        AlarmPhaseUi.TRIGGER -> factory.getTriggerConfig(state = this)
        AlarmPhaseUi.DISMISS -> factory.getDismissConfig(state = this)
        AlarmPhaseUi.SEND_HELP -> factory.getHelpConfig(state = this)
        AlarmPhaseUi.DISPATCH_FAILED -> TODO("New Phase, not yet implemented")
    }
}

/**
 * Maps the monitoring state of the alarm to the phase shown on the alarm screen.
 * */
fun AlarmDetailsResponse.getAlarmPhase(): AlarmPhaseUi {
    // This when has no else branch, so any new AlarmMonitoringState value needs its own branch
    // here before the code compiles.
    return when (monitoringDetails.monitoringState) {
        // Neither state maps to a screen phase, so the error message carries all three detail
        // objects to show the inputs that led here.
        AlarmMonitoringState.Unknown,
        AlarmMonitoringState.Unmonitored -> throw IllegalStateException(
            "Invalid state, " +
                    "monitoringDetails: $monitoringDetails, " +
                    "alarmDisposition: $alarmDisposition, " +
                    "dispatchDetails: $dispatchDetails"
        )

        // These are the same two states that isAlarmActive checks, so an active alarm always shows
        // the trigger phase.
        AlarmMonitoringState.Queued,
        AlarmMonitoringState.Active -> AlarmPhaseUi.TRIGGER

        AlarmMonitoringState.Complete -> getAlarmCompletedPhases()
    }
}

/**
 * A recognised monitoring disposition decides the phase directly. Any other value, for example a
 * disposition of Unmonitored, falls through to the fallback checks below.
 */
private fun AlarmDetailsResponse.getAlarmCompletedPhases(): AlarmPhaseUi =
    when (monitoringDetails.monitoringDisposition) {
        AlarmMonitoringDisposition.DispatchRequested -> AlarmPhaseUi.SEND_HELP
        AlarmMonitoringDisposition.DispatchDeclined -> AlarmPhaseUi.DISPATCH_FAILED
        AlarmMonitoringDisposition.Cancelled -> AlarmPhaseUi.DISMISS
        // NoAction gets its own exception type, so callers can tell it apart from the
        // IllegalStateException thrown for invalid states.
        AlarmMonitoringDisposition.NoAction -> throw TemporaryNoActionException()

        else -> getAlarmPhasesUsingFallbacks()
    }

/**
 * The branches are tried in order, so a false-alarm disposition wins over any dispatch state. For
 * example, FalseAlarm with dispatch Requested gives DISMISS, not SEND_HELP.
 */
private fun AlarmDetailsResponse.getAlarmPhasesUsingFallbacks() =
    when {
        alarmDisposition == AlarmDisposition.FalseAlarm -> AlarmPhaseUi.DISMISS
        dispatchDetails.dispatchState == AlarmDispatchState.Requested -> AlarmPhaseUi.SEND_HELP
        dispatchDetails.dispatchState == AlarmDispatchState.Declined -> AlarmPhaseUi.DISPATCH_FAILED

        // A cancel request and a dispatch that was never requested both end as a dismissed alarm.
        // Any dispatch state not matched above throws.
        dispatchDetails.dispatchState == AlarmDispatchState.CancelRequested ||
                dispatchDetails.dispatchState == AlarmDispatchState.NotRequested -> AlarmPhaseUi.DISMISS

        else -> throw IllegalStateException(
            "Invalid state, " +
                    "monitoringDetails: $monitoringDetails, " +
                    "alarmDisposition: $alarmDisposition, " +
                    "dispatchDetails: $dispatchDetails"
        )
    }

fun AlarmMonitoringDetails.isAlarmActive(): Boolean {
    return setOf(
        AlarmMonitoringState.Active,
        AlarmMonitoringState.Queued
    ).contains(monitoringState)
}

/**
 * Returns true when either the disposition or the state is Unmonitored. One of them alone is
 * enough.
 */
fun AlarmMonitoringDetails.isUserLogOnly(): Boolean {
    return monitoringDisposition == AlarmMonitoringDisposition.Unmonitored ||
            monitoringState == AlarmMonitoringState.Unmonitored
}

/**
 * Categories with no alarm screen are always ignored. Other outdoor categories are ignored only when
 * areOdmonAlarmsEnabled is false, and every other category is kept.
 */
fun AlarmCategory.shouldIgnoreAlarm(areOdmonAlarmsEnabled: Boolean): Boolean {
    // These categories return true whatever the flag is. OutdoorPossibleFire is in this set as
    // well, and getAlarmFactory has no branch for it.
    if (
        setOf(
            AlarmCategory.Unknown,
            AlarmCategory.Test,
            AlarmCategory.Duress,
            AlarmCategory.Temperature,
            AlarmCategory.OutdoorPossibleFire
        ).contains(this)
    ) {
        return true
    }

    // With outdoor alarms enabled, every category that gets past the set above is kept.
    if (areOdmonAlarmsEnabled) {
        return false
    }

    // Reached only when the flag is off. For example, OutdoorPossibleBurglary returns true here,
    // so it is ignored, while Water returns false and is kept.
    return this.isOdmon()
}

/**
 * OutdoorConfirmedMedical is not in this set, so it returns false even though Medical returns
 * true.
 */
fun AlarmCategory.isOnlyCancellableByPhone(): Boolean {
    return setOf(AlarmCategory.Panic, AlarmCategory.Medical).contains(this)
}

/**
 * OutdoorPossibleFire is in this set, but shouldIgnoreAlarm has already returned true for it
 * before this check is reached.
 */
fun AlarmCategory.isOdmon(): Boolean {
    return setOf(
        AlarmCategory.OutdoorConfirmedBurglary,
        AlarmCategory.OutdoorPossibleBurglary,
        AlarmCategory.OutdoorConfirmedFire,
        AlarmCategory.OutdoorPossibleFire,
        AlarmCategory.OutdoorConfirmedMedical
    ).contains(this)
}

/**
 * Temperature is not in this set; only the low and high temperature categories are, alongside
 * Water.
 */
fun AlarmCategory.isEnvironmental(): Boolean {
    return setOf(
        AlarmCategory.Water,
        AlarmCategory.LowTemperature,
        AlarmCategory.HighTemperature
    ).contains(this)
}
