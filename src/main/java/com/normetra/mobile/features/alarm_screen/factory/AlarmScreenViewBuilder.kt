/*
 * Assembles an AlarmScreenViewConfig for one alarm category through chained calls that each pick a
 * category-specific component and, except for the top bar, add that component's slot to an ordered
 * set. The category is read once from the resource provider, and each with-call switches on it. A
 * category that a call does not support makes it throw IllegalStateException through error.
 * Callers must call withTopBar before build, and the order of their other with-calls becomes the
 * section order. A builder keeps mutable state between calls, and both factories here create a new
 * builder for each config.
 */
package com.normetra.mobile.features.alarm_screen.factory

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmActionUseCase
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenResourceProvider
import com.normetra.mobile.features.alarm_screen.data.AlarmScreenViewConfig
import com.normetra.mobile.features.alarm_screen.data.AlarmUIComponent
import com.normetra.mobile.features.alarm_screen.message_banner.AlarmScreenMessageBanner
import com.normetra.mobile.features.alarm_screen.message_banner.FireAlarmScreenMessageBanner
import com.normetra.mobile.features.alarm_screen.message_banner.WaterAlarmScreenMessageBanner
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCard
import com.normetra.mobile.features.alarm_screen.monitoring_card.BurglaryAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.CarbonAlarmScreenFAQCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.CarbonAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.FireAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.FreezeAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.HeatAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.MedicalAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.OutdoorDirectToDispatchFAQCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.OutdoorDirectToDispatchMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.OutdoorPossibleBurglaryFAQCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.OutdoorPossibleBurglaryMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.PanicAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.monitoring_card.WaterAlarmScreenMonitoringCardImpl
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenTopBar
import com.normetra.mobile.features.alarm_screen.top_bar.BurglaryAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.CarbonAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.FireAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.FreezeAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.HeatAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.MedicalAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.OutdoorConfirmedBurglaryTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.OutdoorConfirmedFireTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.OutdoorConfirmedMedicalTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.OutdoorPossibleBurglaryTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.PanicAlarmScreenTopBarImpl
import com.normetra.mobile.features.alarm_screen.top_bar.WaterAlarmScreenTopBarImpl
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory

/**
 * actionUseCase is passed to every top bar and to the Fire, CarbonMonoxide, Panic and Medical
 * monitoring cards; message banners, FAQ cards and the other monitoring cards get only resources.
 */
class AlarmScreenViewBuilder(
    private val resources: AlarmScreenResourceProvider,
    private val actionUseCase: InteractiveAlarmActionUseCase
) {
    /**
     * Read once at construction, so every with-call on this builder switches on the same category
     * even if resources.alarmCategory later changes.
     */
    private val category = resources.alarmCategory
    // Used to produce UI in the correct visual order
    private var order = LinkedHashSet<AlarmUIComponent>()
    /**
     * These three card fields stay null unless their with-call runs, and build passes them through
     * as null; only topBar is required.
     */
    private var faqCard: AlarmScreenMonitoringCard? = null
    private var monitoringCard: AlarmScreenMonitoringCard? = null
    private var msgCard: AlarmScreenMessageBanner? = null
    private var topBar: AlarmScreenTopBar? = null

    /**
     * Does not touch order, because the top bar goes to the config as its own required argument.
     * Calling it again replaces the previous instance with a new one.
     */
    fun withTopBar(): AlarmScreenViewBuilder = apply {
        topBar = when (category) {
            AlarmCategory.Burglary -> BurglaryAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.Fire -> FireAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.CarbonMonoxide -> CarbonAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.Panic -> PanicAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.Water -> WaterAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.LowTemperature -> FreezeAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.HighTemperature -> HeatAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.Medical -> MedicalAlarmScreenTopBarImpl(resources, actionUseCase)
            AlarmCategory.OutdoorPossibleBurglary ->
                OutdoorPossibleBurglaryTopBarImpl(resources, actionUseCase)
            AlarmCategory.OutdoorConfirmedBurglary ->
                OutdoorConfirmedBurglaryTopBarImpl(resources, actionUseCase)
            AlarmCategory.OutdoorConfirmedFire ->
                OutdoorConfirmedFireTopBarImpl(resources, actionUseCase)
            AlarmCategory.OutdoorConfirmedMedical ->
                OutdoorConfirmedMedicalTopBarImpl(resources, actionUseCase)
            // OutdoorPossibleFire is rejected here, and build requires a top bar, so no config can
            // be built for this category.
            AlarmCategory.OutdoorPossibleFire -> error("Outdoor alarms does not support alarm screen")
            AlarmCategory.Unknown,
            AlarmCategory.Test,
            AlarmCategory.Duress,
            AlarmCategory.Temperature -> {
                // The same holds for Unknown, Test, Duress and Temperature: with no top bar, build
                // can never succeed for them.
                error("No top bar configuration for $category")
            }
        }
    }

    /**
     * Only records the slot; no component is created or stored for this section, unlike the card
     * methods.
     */
    fun withWhatHappened(): AlarmScreenViewBuilder = apply {
        order.add(AlarmUIComponent.ALARM_SCREEN_WHAT_HAPPENED_CARD)
    }

    fun withGoLive(): AlarmScreenViewBuilder = apply {
        order.add(AlarmUIComponent.ALARM_SCREEN_GO_LIVE_CARD)
    }

    fun withMessageCard(): AlarmScreenViewBuilder = apply {
        // The slot is added before the category check, so for a category that throws, the set has
        // already changed when the exception leaves this call.
        order.add(AlarmUIComponent.ALARM_SCREEN_MESSAGE_CARD)
        // Only Fire and Water produce a banner; every other category throws.
        msgCard = when (category) {
            AlarmCategory.Burglary -> error("Burglary does not have message card")
            AlarmCategory.Fire -> FireAlarmScreenMessageBanner(resources)
            AlarmCategory.CarbonMonoxide -> error("Carbon does not have message card")
            AlarmCategory.Panic -> error("Panic/Burglary does not have message card")
            AlarmCategory.Water -> WaterAlarmScreenMessageBanner(resources)
            AlarmCategory.LowTemperature -> error("Freeze does not have message card")
            AlarmCategory.HighTemperature -> error("Heat does not have message card")
            AlarmCategory.Medical -> error("Panic/Medical does not have message card")
            AlarmCategory.OutdoorPossibleBurglary,
            AlarmCategory.OutdoorConfirmedBurglary,
            AlarmCategory.OutdoorConfirmedFire,
            AlarmCategory.OutdoorConfirmedMedical,
            AlarmCategory.OutdoorPossibleFire -> error("Outdoor alarms does not support message card")
            AlarmCategory.Unknown -> error("Unknown does not have message card")
            AlarmCategory.Test -> error("Test does not have message card")
            AlarmCategory.Duress -> error("Panic/Duress does not have message card")
            AlarmCategory.Temperature -> error("Temperature does not have message card")
        }
    }

    fun withMonitoringCard(): AlarmScreenViewBuilder = apply {
        order.add(AlarmUIComponent.ALARM_SCREEN_MONITORING_CARD)
        // Every category that gets a top bar also gets a monitoring card here, so the categories
        // that withTopBar accepts never throw in this method.
        monitoringCard = when (category) {
            AlarmCategory.Burglary -> BurglaryAlarmScreenMonitoringCardImpl(resources)
            AlarmCategory.Fire -> FireAlarmScreenMonitoringCardImpl(resources, actionUseCase)
            AlarmCategory.CarbonMonoxide -> CarbonAlarmScreenMonitoringCardImpl(
                resources,
                actionUseCase
            )

            AlarmCategory.Panic -> PanicAlarmScreenMonitoringCardImpl(resources, actionUseCase)
            AlarmCategory.Water -> WaterAlarmScreenMonitoringCardImpl(resources)
            AlarmCategory.LowTemperature -> FreezeAlarmScreenMonitoringCardImpl(resources)
            AlarmCategory.HighTemperature -> HeatAlarmScreenMonitoringCardImpl(resources)
            AlarmCategory.Medical -> MedicalAlarmScreenMonitoringCardImpl(
                resources,
                actionUseCase
            )
            AlarmCategory.OutdoorPossibleBurglary ->
                OutdoorPossibleBurglaryMonitoringCardImpl(resources)
            // The three confirmed outdoor categories share one direct-to-dispatch card, while
            // OutdoorPossibleBurglary has its own.
            AlarmCategory.OutdoorConfirmedBurglary,
            AlarmCategory.OutdoorConfirmedFire,
            AlarmCategory.OutdoorConfirmedMedical -> OutdoorDirectToDispatchMonitoringCardImpl(
                resources
            )
            AlarmCategory.OutdoorPossibleFire -> error("Outdoor alarms does not support alarm screen")
            AlarmCategory.Unknown,
            AlarmCategory.Test,
            AlarmCategory.Duress,
            AlarmCategory.Temperature -> {
                error("No monitoring card config for $category")
            }
        }
    }

    fun withFAQCard(): AlarmScreenViewBuilder = apply {
        // The FAQ slot is added for every category, including those where faqCard ends up null;
        // for Burglary, the order lists MONITORING_FAQ while faqCard is null.
        order.add(AlarmUIComponent.ALARM_SCREEN_MONITORING_FAQ)
        // Unlike the other with-methods, this when uses else. Any category not listed yields null
        // instead of throwing, and a newly added enum constant would not need a branch here.
        faqCard = when (category) {
            /*Only one FAQ per category*/
            AlarmCategory.CarbonMonoxide -> CarbonAlarmScreenFAQCardImpl(resources)
            AlarmCategory.OutdoorPossibleBurglary ->
                OutdoorPossibleBurglaryFAQCardImpl(resources)

            AlarmCategory.OutdoorConfirmedBurglary,
            AlarmCategory.OutdoorConfirmedMedical,
            AlarmCategory.OutdoorConfirmedFire -> OutdoorDirectToDispatchFAQCardImpl(resources)

            else -> null
        }
    }

    fun build(): AlarmScreenViewConfig {
        // Throws IllegalStateException when withTopBar was never called, which makes withTopBar
        // the one required call.
        checkNotNull(topBar)
        // The !! is needed because Kotlin does not smart-cast a mutable property; the check above
        // guarantees it succeeds.
        return AlarmScreenViewConfig(order, topBar!!, msgCard, monitoringCard, faqCard)
    }
}
