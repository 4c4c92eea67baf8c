/*
 * Works out, for one location, which dashboard onboarding prompts to show, and streams them in
 * priority order. invoke walks the (slot, check) pairs from getPromptFunctions and runs each
 * suspend check in turn as the flow is collected. It drops empty results and repeats of a prompt
 * class, and holds back any prompt whose own priority lies past its slot until that slot is
 * reached. The checks read repositories, remote config, SharedPreferences dismissal counters and
 * timestamps, and the injected clock. A few also write preferences or add to
 * skippedPromptsInSession, which persists across calls until resetSessionState clears it.
 */
package com.normetra.mobile.features.dashboard.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.OlympusSetupPrompt
import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.data.models.extensions.activatedTimestampInstant
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.models.extensions.hasActiveWifiConnection
import com.normetra.mobile.data.models.extensions.isMissingPoliceDispatch
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.supportsOutdoorMonitoring
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.local.RemoteRepositoryResult
import com.normetra.mobile.data.models.local.toContentCard
import com.normetra.mobile.data.repositories.Active2GRepository
import com.normetra.mobile.data.repositories.BaseStationOTARepositoryContract
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.MfaRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistCardRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceDashboardCardRepository
import com.normetra.mobile.data.repositories.geofencing.GeofencePermissionsCardRepository
import com.normetra.mobile.data.repositories.lifelock.LifeLockRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.widgetcard.SystemStateWidgetCardRepository
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.braze.repository.BrazeContentCardRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.AlertChannel
import com.normetra.mobile.network.yodaservice.enums.OutdoorMonitoringAvailability
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.utils.PushNotificationUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.TimeUtility
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import com.normetra.openapi.appcomm.model.Communication
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.time.toJavaDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * The Clock defaults to the UTC system clock and is used by most time-window checks, so a fixed
 * clock can drive them. skippedPromptsInSession is passed in from outside, so the caller decides
 * how long its contents live.
 */
@Suppress("MagicNumber")
internal class GetEligibleOnboardingPromptsUseCaseImpl(
    private val context: Context,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.systemUTC(),
    private val brazeContentCardRepository: BrazeContentCardRepository,
    private val appCommunicationRepository: AppCommunicationRepository,
    private val active2GRepository: Active2GRepository,
    private val devicesRepository: DevicesRepository,
    private val baseStationOTARepository: BaseStationOTARepositoryContract,
    private val getLocksRequiringUpdateUseCase: GetLocksRequiringUpdateUseCase,
    private val onboardingChecklistCardRepository: ChecklistCardRepository<ReadinessChecklistItem>,
    private val outdoorMonitoringChecklistCardRepository: ChecklistCardRepository<OutdoorMonitoringChecklistItem>,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val userAccountRepository: UserAccountRepository,
    private val profilesRepository: ProfilesRepository,
    private val automationsRepository: AutomationsRepository,
    private val geofenceDashboardCardRepository: GeofenceDashboardCardRepository,
    private val geofencePermissionsCardRepository: GeofencePermissionsCardRepository,
    private val lifeLockRepository: LifeLockRepository,
    private val systemStateWidgetCardRepository: SystemStateWidgetCardRepository,
    private val pushNotificationsRepository: PushNotificationsRepository,
    private val mfaRepository: MfaRepository,
    private val monitoringRepository: WatchtowerMonitoringRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val appFeatures: AppFeatures,
    private val skippedPromptsInSession: MutableSet<OnboardingPromptType>,
) : GetEligibleOnboardingPromptsUseCase {
    // Emptying the set lets connectSystemToWifiPrompt count its silent skip once more on the next
    // evaluation.
    override fun resetSessionState() = skippedPromptsInSession.clear()

    // The flow is cold, and each check runs only when the collector asks for more. emit suspends
    // until the value is consumed, so a collector that stops early, such as with first(), cancels
    // the flow and later checks never run. Example: a check in slot 5 returns a prompt with
    // priority 12, so it is deferred. At the start of the slot-12 iteration, emitDeferredUpTo(12)
    // emits it before the slot-12 check is called.
    override fun invoke(locationDetails: LocationDetails): Flow<OnboardingPromptType> = flow {
        // Track unique prompt types so that only one prompt of a given type is shown.
        val promptTypesShown = linkedSetOf<KClass<*>>()
        // Hold prompts whose priority is past the current slot, to be emitted later in priority order.
        val deferredPrompts = mutableListOf<OnboardingPromptType>()

        // Deferral compares priorities by value, not by list index, so the gaps in slot numbers do
        // not matter.
        getPromptFunctions()
            .forEach { (priority, promptFunction) ->
                // First, emit any deferred prompts whose priority has been reached before calling the next prompt function.
                emitDeferredUpTo(deferredPrompts, priority)

                // The result is awaited here, so checks run strictly one after another and never
                // concurrently.
                val prompt = promptFunction(locationDetails)
                // Both null and None mean there is nothing to show for this slot.
                if (prompt == null || prompt == OnboardingPromptType.None) {
                    return@forEach
                }

                // Deduplication uses the runtime class, so a second BrazeContentCard with
                // different content still counts as the same type.
                val promptTypeOfPrompt = prompt::class

                // add returns false if the class was seen before, so the first prompt of a class
                // wins, even if it is still waiting in the deferred list.
                if (!promptTypesShown.add(promptTypeOfPrompt)) {
                    return@forEach
                }

                // A prompt whose priority is earlier than its slot is not moved forward; it is
                // emitted right away. Example: slot 10 returns priority 3, so it is emitted after
                // everything already sent.
                if (prompt.priority <= priority) {
                    // Priority order is correct in the expected path. Emit in the order it was returned.
                    emit(prompt)
                } else {
                    // The prompt's priority is past the current slot; defer it to keep priority order.
                    deferredPrompts += prompt
                }
            }

        // Emit any remaining deferred prompts up until priority 'MAX_VALUE'
        emitDeferredUpTo(deferredPrompts, priority = Int.MAX_VALUE)
    }

    /**
     * Emits, in priority order, all deferred prompts with priorities up to and including the given priority.
     */
    private suspend fun FlowCollector<OnboardingPromptType>.emitDeferredUpTo(
        deferredPrompts: MutableList<OnboardingPromptType>,
        priority: Int,
    ) {
        // sortedBy is stable, so deferred prompts with equal priority keep the order in which they
        // were deferred. Example: deferred [14, 9, 20] with priority 15 emits 9 and then 14, while
        // 20 stays pending.
        val promptsToEmit = deferredPrompts
            .filter { it.priority <= priority }
            .sortedBy { it.priority }

        // The selected prompts are removed before they are emitted, so the list holds only what is
        // still pending when emit suspends.
        deferredPrompts.removeAll(promptsToEmit)

        promptsToEmit.forEach { emit(it) }
    }

    // The list order is the order of evaluation. The first number is the slot against which
    // deferred prompts are released. No check uses slots 22, 24 or 26, so a prompt with one of
    // those priorities is released at the next slot that exists, or at the end.
    override fun getPromptFunctions(): List<Pair<Int, suspend (LocationDetails) -> OnboardingPromptType?>> = listOf(
                1 to ::brazeContentCard,
                2 to ::appCommContentCard,
                3 to ::mfaSetUpRequired,
                4 to ::mfaSetUpRequest,
                5 to ::finishOutdoorCameraEnrollmentPromptCheck,
                6 to ::hasEmptyOutdoorMonitoringProfile,
                7 to ::hasNoOutdoorMonitoringProfile,
                8 to ::activate2g,
                9 to ::systemControlsWidget,
                10 to ::lockUpdateRequired,
                11 to ::bsOtaAvailable,
                12 to ::incompleteProfilePrompt,
                13 to ::connectSystemToWifiPrompt,
                14 to ::alarmNotificationsDisabled,
                15 to ::referrals,
                16 to ::videoVerification,
                17 to ::secondPrimaryContact,
                18 to ::onboardingChecklist,
                19 to ::outdoorMonitoringChecklist,
                20 to ::outdoorMonitoringSetup,
                21 to ::geofencePermissions,
                23 to ::geofenceReminder,
                25 to ::lifeLockOffer,
                27 to ::outdoorScheduledArmingPrompt,
                28 to ::automationsReminder,
                29 to ::finishSystemSetupPrompt,
                30 to ::outdoorCameraUnplugged,
    )

    /*  BELOW ARE ALL THE EVALUATION FUNCTIONS.  THEIR DECLARATION ORDER DOES NOT DEFINE PRIORITY;
        getPromptFunctions() DEFINES THE ORDER IN WHICH THEY ARE EVALUATED.
    */

    private suspend fun brazeContentCard(locationDetails: LocationDetails): OnboardingPromptType.BrazeContentCard? {
        // first() suspends until onboardingCards emits once; only that snapshot is read.
        val cards = brazeContentCardRepository.onboardingCards.first()
        if (cards.isEmpty()) {
            return null
        }
        // Only the first card of the list becomes a prompt.
        return OnboardingPromptType.BrazeContentCard(cards.first())
    }

    // Among messages tagged for the dashboard-card sub-channel, the one with the smallest
    // displayPriority.default wins, and a missing default counts as 1. Example: defaults 3, null
    // and 2 give 1, 3 and 2, so the message with no default is chosen. A null message list, no
    // match, or a failed toContentCard conversion all end at the final return null.
    private suspend fun appCommContentCard(locationDetails: LocationDetails): OnboardingPromptType.AppCommContentCard? {
        try {
            (appCommunicationRepository.communicationsFlow.firstOrNull())?.let { response ->
                response.messages
                    ?.filter { it.subChannels.contains(Communication.SubChannels.DASHBOARD_CARD) }
                    ?.minByOrNull { it.displayPriority.default ?: 1 }
                    ?.toContentCard()?.let {
                        // This is a non-local return from inside the let lambdas, and it leaves
                        // the function with the card.
                        return OnboardingPromptType.AppCommContentCard(it)
                    }
            }
        } catch (c: CancellationException) {
            // Cancellation is rethrown so that stopping the collector is not swallowed by the
            // generic catch below.
            throw c
        } catch (e: Exception) {
            // Any other failure is logged, and the check yields no prompt.
            Timber.e("Error getting appCommCommunications: %s", e.message)
        }

        return null
    }

    private suspend fun activate2g(locationDetails: LocationDetails): OnboardingPromptType.Activate2G? {
        // The check applies only to subscriptions that include cell communication backup.
        if (!locationDetails.location.subscriptionFeatures.hasCellCommunicationBackup) return null
        try {
            val baseStationSerial =
                locationDetails.baseStationSerial() ?: return null
            // A missing address or country falls back to the US.
            val country = locationDetails.location.address?.country ?: SsCountry.US
            // A true result from the repository is what triggers the activation prompt here.
            if (active2GRepository.hasActivationRestrictionFor2GModule(
                    baseStationSerial,
                    country
                )
            ) {
                return OnboardingPromptType.Activate2G
            }
        } catch (c: CancellationException) {
            // Cancellation is rethrown; other errors are logged and end in null.
            throw c
        } catch (e: Exception) {
            Timber.e("Error checking getCanActivateSim: %s", e.message)
        }
        return null
    }

    private suspend fun incompleteProfilePrompt(locationDetails: LocationDetails): OnboardingPromptType.IncompleteProfile? {
        // The only condition is that police dispatch information is missing.
        if (locationDetails.isMissingPoliceDispatch()) {
            return OnboardingPromptType.IncompleteProfile
        }
        return null
    }

    // This is true when every SS3 sensor is a keypad or a keychain remote. With no sensors at all
    // it is also true, because all() on an empty collection returns true.
    private fun sensorSetupNotFinished(): Boolean {
        val onlyFobsOrKeypads = setOf(SensorType.KEYPAD, SensorType.KEYCHAIN_REMOTE)
        return devicesRepository.ss3Sensors.all { it.type in onlyFobsOrKeypads }
    }

    // The dismissal flag is stored per location id. The conditions short-circuit, so the sensor
    // list is only read for SS3 systems whose card was not dismissed.
    private suspend fun finishSystemSetupPrompt(locationDetails: LocationDetails): OnboardingPromptType.FinishSystemSetup? {
        val locationId = locationDetails.location.locationId
        val finishSystemSetupCardDismissed = SharedPrefUtils.isFinishSystemSetupCardDismissed(context, locationId)

        if (locationDetails.isSS3() && !finishSystemSetupCardDismissed && sensorSetupNotFinished()) {
            return OnboardingPromptType.FinishSystemSetup
        }
        return null
    }

    private suspend fun finishOutdoorCameraEnrollmentPromptCheck(
        locationDetails: LocationDetails,
    ): OnboardingPromptType.FinishOutdoorCameraEnrollment? {
        // The location must be eligible for outdoor monitoring. If the account is known, the user
        // must also own the location.
        if (!canShowOutdoorMonitoringCards(locationDetails, userAccountRepository.userAccount)) return null

        val dismissCount = prefs.getInt(OUTDOOR_UNFINISHED_CAMERA_PROMPT_COUNT, 0)
        // After two dismissals the prompt stops for good.
        if (dismissCount >= OUTDOOR_UNFINISHED_CAMERA_PROMPT_MAX_DISMISS) return null

        // Check for last prompt dismissal
        val lastDismissedAt = prefs.getLong(OUTDOOR_UNFINISHED_CAMERA_PROMPT_TS, Instant.EPOCH.epochSecond).let(Instant::ofEpochSecond)
        // The snooze length comes from remote config as a Kotlin Duration and is converted for
        // java.time arithmetic.
        val snoozeTime = remoteConfigRepository.finishOutdoorMonitoringCameraEnrollmentSnooze
            .let {
                it.toJavaDuration()
            }
        // The value is true while the snooze after the last dismissal is still running, and then
        // the check stops. A missing timestamp defaults to the epoch, so the window has long
        // passed. Example: dismissed at T with a 3-day snooze, then at T+2d, T+3d is after now, so
        // the result is null.
        val canShowPrompt = lastDismissedAt.plus(snoozeTime).isAfter(clock.instant())
        if (canShowPrompt) return null

        // first() waits for the current camera list.
        val cameras = devicesRepository.camerasFlow.first()
        val odmCameras = cameras.filter { it.supportsOutdoorMonitoring() }
        val maxCameraCount = locationDetails.location.subscriptionFeatures.outdoorMonitoring?.maxCameras
        val onboardedCameraCount = odmCameras.count { it.outdoorMonitoringActive() }
        // A null maxCameras means no limit. Example: max 2 with 2 active cameras means the limit
        // is reached, so there is no prompt.
        val cameraLimitReached = maxCameraCount != null && onboardedCameraCount >= maxCameraCount
        if (cameraLimitReached) return null

        val hasOdmCameras = odmCameras.isNotEmpty()
        // Enrollment counts as complete once any outdoor-capable camera is active. The prompt
        // targets accounts that have capable cameras but none active, and only when the remote
        // config flag allows it.
        val isEnrollmentComplete = onboardedCameraCount > 0
        val shouldShowPrompt = !isEnrollmentComplete && hasOdmCameras && remoteConfigRepository.odmPlugInRequirement.enrollmentReminderDashboardCards

        return if (shouldShowPrompt) {
            OnboardingPromptType.FinishOutdoorCameraEnrollment
        } else {
            null
        }
    }

    // A null user account does not block the cards; only a known account that is not the owner
    // does.
    private fun canShowOutdoorMonitoringCards(locationDetails: LocationDetails, userAccount: UserAccount?): Boolean {
        if (!locationDetails.isLocationEligibleForOutDoorMonitoring()) return false
        if (userAccount != null && !userAccount.isOwnerOfLocation(locationDetails)) return false
        return true
    }

    private suspend fun lockUpdateRequired(locationDetails: LocationDetails): OnboardingPromptType.LockUpdateRequired? {
        val now = Instant.now(clock)
        // The stored value is in epoch seconds.
        val dismissTimestamp = SharedPrefUtils.getLockUpdateCardDismissedTimestamp(context).let { Instant.ofEpochSecond(it) }
        // The prompt is hidden for 3 days after dismissal. Example: dismissed on day 0, it is
        // hidden on day 2, and on day 3 exactly isBefore is false, so the check continues.
        if (now.isBefore(dismissTimestamp.plus(SHOW_LOCK_UPDATE_AGAIN_AFTER_DISMISS))) return null

        // Only the first emission of the use case is taken. Failures other than cancellation give
        // no prompt and are not logged.
        val locksRequiringUpdate = try {
            getLocksRequiringUpdateUseCase().first()
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            return null
        }

        if (locksRequiringUpdate.isNotEmpty()) {
            return OnboardingPromptType.LockUpdateRequired
        }
        return null
    }

    private suspend fun outdoorCameraUnplugged(locationDetails: LocationDetails): OnboardingPromptType.OutdoorCamerasUnplugged? {
        // Return early if not eligible for ODMON
        if (!locationDetails.isLocationEligibleForOutDoorMonitoring()) return null

        // Return early if the prompt has been dismissed too many times
        val dismissCount = prefs.getInt(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_COUNT, 0)
        // After two dismissals the unplugged-camera prompt never returns.
        if (dismissCount >= UNPLUGGED_OUTDOOR_CAMERA_PROMPT_MAX_DISMISS) return null

        // Return early if the prompt hasn't been activated yet
        val unpluggedCamerasLastDismissedAt = prefs.getLong(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_TS, Instant.EPOCH.epochSecond)
            .let { Instant.ofEpochSecond(it) }
        // The prompt is shown again only 14 days or more after the last dismissal; with no stored
        // timestamp the epoch default lets it through.
        if (clock.instant().isBefore(unpluggedCamerasLastDismissedAt.plus(UNPLUGGED_OUTDOOR_CAMERA_PROMPT_AFTER))) return null

        // Return early if we do not have any ODMON cameras
        val odmenCameras = devicesRepository.camerasFlow.first().filter { it.outdoorMonitoringActive() }
        if (odmenCameras.isEmpty()) return null

        // Return early if we have no unplugged ODMON cameras
        val unpluggedCameras = odmenCameras.filter {
            // A camera counts as unplugged when it is battery-capable and reports POWER among its
            // unmet performance-mode criteria.
            it.supportedFeatures.battery &&
                it.cameraStatus.unmetPerformanceModeCriteriaList.contains(PbUnmetPerformanceModeCriteria.POWER)
        }
        if (unpluggedCameras.isEmpty()) return null

        // Remote config can turn this card off even when unplugged cameras exist.
        return if (remoteConfigRepository.odmPlugInRequirement.unpluggedOlympusDashboardCards) {
            OnboardingPromptType.OutdoorCamerasUnplugged(unpluggedCameras)
        } else {
            null
        }
    }

    private suspend fun bsOtaAvailable(locationDetails: LocationDetails): OnboardingPromptType.BsOtaAvailable? {
        // Without a base station serial the OTA status cannot be queried.
        val baseStationSerial = locationDetails.baseStationSerial() ?: return null

        val now = Instant.now(clock)
        // 0 = timestamp is not initialized, so show prompt
        val lastDismissAt = prefs.getLong(BS_OTA_AVAILABLE_DISMISS_TS, 0).let { if (it == 0L) null else Instant.ofEpochSecond(it) }
        // A stored dismissal hides the prompt for 7 days. Example: dismissed 6 days ago means
        // null, and 7 days later it can show.
        if (lastDismissAt != null && now.isBefore(lastDismissAt.plus(SHOW_BS_OTA_AVAILABLE_AGAIN_AFTER_DISMISS))) return null

        // A thrown exception and an Error result both end in no prompt.
        val otaStatusResponse = try {
            baseStationOTARepository.getBaseStationOTAStatus(
                serial = baseStationSerial,
                excludeAudio = false,
            )
        } catch (e: Exception) {
            return null
        }

        return when (otaStatusResponse) {
            is RemoteRepositoryResult.Error -> null
            is RemoteRepositoryResult.Success -> {
                val data = otaStatusResponse.data
                // Both an available update and the download flag must be true.
                if (!data.otaAvailable || !data.otaDownload) return null
                OnboardingPromptType.BsOtaAvailable(
                    automaticOtaEnabled = data.automaticInstallEnabled,
                    newVersion = data.updatedVersion?.baseStation?.version ?: Version(""),
                )
            }
        }
    }

    private suspend fun connectSystemToWifiPrompt(
        locationDetails: LocationDetails,
    ): OnboardingPromptType.ConnectToWiFi? {
        val hasWifiConnection = locationDetails.hasActiveWifiConnection(clock)
        val isSs3System = locationDetails.isSS3()
        // The fully qualified enum is needed because RemoteControl is not imported.
        val hasConfigureSettingsFeature = locationDetails.location
            .subscriptionFeatures
            .remoteControl
            .contains(com.normetra.mobile.network.yodaservice.enums.RemoteControl.CONFIGURE_SETTINGS)
        // A missing system or capability counts as no support for Wi-Fi over cell.
        val supportsWifiOverCell = locationDetails.system?.capabilities?.setWifiOverCell ?: false

        val userAcknowledged = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "connect_to_wifi")
        // The stored dismissal time is in seconds and is multiplied by 1000 to get the
        // milliseconds that Date expects.
        val previousDismissalTime = SharedPrefUtils.getOnboardingPromptDismissedTimestamp(
            context,
            "connect_to_wifi",
        ) * 1000
        // A value of zero or less means there was never a dismissal, and it is treated as 0 days
        // ago.
        val numberOfDaysInPastFromPreviousDismissal = if (previousDismissalTime > 0) {
            TimeUtility.getNumberOfDaysInPast(
                Date(),
                Date(previousDismissalTime),
            )
        } else {
            0
        }
        val numberOfSessionsDisplayed = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(
            context,
            "connect_to_wifi",
        )

        // The prompt applies only to SS3 systems without an active Wi-Fi connection that can set
        // Wi-Fi over cell and have the configure-settings remote control feature.
        val shouldShowPrompt = !hasWifiConnection && isSs3System && supportsWifiOverCell && hasConfigureSettingsFeature

        // After the user acknowledged the prompt, it stays hidden while it has been skipped for
        // fewer than 5 sessions and was dismissed under 14 days ago. Example: acknowledged 3 days
        // ago with a count of 4, the count becomes 5 and the result is null. In the next session
        // the count is 5, so the second branch shows the prompt and resets the count.
        return when {
            shouldShowPrompt && userAcknowledged &&
                numberOfSessionsDisplayed < 5 &&
                numberOfDaysInPastFromPreviousDismissal < 14 -> {
                // The session set makes sure repeated evaluations within one session bump the
                // persisted count only once.
                if (!skippedPromptsInSession.contains(OnboardingPromptType.ConnectToWiFi)) {
                    SharedPrefUtils.incrementOnboardingPromptSessionsDisplayedCount(
                        context,
                        "connect_to_wifi",
                    )
                    skippedPromptsInSession.add(OnboardingPromptType.ConnectToWiFi)
                }
                null
            }
            // This branch is reached either without an acknowledgement or once the skip limits are
            // exceeded. It shows the prompt and restarts the session count.
            shouldShowPrompt -> {
                SharedPrefUtils.resetOnboardingPromptSessionsDisplayedCount(
                    context,
                    "connect_to_wifi",
                )
                OnboardingPromptType.ConnectToWiFi
            }
            // Once Wi-Fi is connected, the acknowledgement and both counters are cleared, so a
            // later loss of Wi-Fi starts the cycle fresh.
            hasWifiConnection -> {
                SharedPrefUtils.storeUserAcknowledgedOnboardingPrompt(
                    context,
                    "connect_to_wifi",
                    false,
                )
                SharedPrefUtils.resetOnboardingPromptDismissedCount(context, "connect_to_wifi")
                SharedPrefUtils.resetOnboardingPromptSessionsDisplayedCount(
                    context,
                    "connect_to_wifi",
                )
                null
            }
            else -> null
        }
    }

    private suspend fun alarmNotificationsDisabled(locationDetails: LocationDetails): OnboardingPromptType.AlarmNotificationsDisabled? {
        // Prompt is only shown once three days have passed since system activation
        val configureOnboardingTimeLimit = 3

        // A stored acknowledgement counts as a dismissal and hides this prompt permanently.
        val promptDismissed = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(
            context,
            "alarm_notification_disabled",
        )
        val currentDateInSeconds = Instant.now(clock).epochSecond
        // The activation timestamp is in seconds, and 3 days add 259,200 seconds.
        val activationDatePlusThreeDaysInSeconds = locationDetails.activatedTimestamp() + TimeUnit.DAYS.toSeconds(configureOnboardingTimeLimit.toLong())
        val supportsPushNotifications =
            locationDetails.location.subscriptionFeatures.alertChannels.contains(
                AlertChannel.PUSH,
            )

        // User has not dismissed prompt + its been three days since system activation + device supports push notifications
        if (supportsPushNotifications && !promptDismissed && currentDateInSeconds > activationDatePlusThreeDaysInSeconds) {
            // Check the system notification toggle *and* the application toggle, if applicable
            if (
                !PushNotificationUtility.isSystemNotificationEnabled(context) ||
                pushNotificationsRepository.device.value?.alarm == false
            ) {
                return OnboardingPromptType.AlarmNotificationsDisabled
            }
        }
        return null
    }

    private suspend fun referrals(locationDetails: LocationDetails): OnboardingPromptType.Referrals? {
        // The prompt waits 30 days, or 2,592,000 seconds, after activation.
        val responseTime = 30
        val hasDismissed = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "referral_onboarding")
        val currentTimestamp = Instant.now(clock).epochSecond
        val activationTimestamp = locationDetails.activatedTimestamp()
        val activationMonthInSeconds = TimeUnit.DAYS.toSeconds(responseTime.toLong())
        val canShowPromptBasedOnTiming = currentTimestamp > (activationTimestamp + activationMonthInSeconds)
        val country = locationDetails.location.address?.country ?: SsCountry.US
        return if (!hasDismissed && canShowPromptBasedOnTiming) {
            // When remote config has no referral info for the country, the inner return ends the
            // check with null.
            OnboardingPromptType.Referrals(remoteConfigRepository.getReferralInfo(country.toCommon()) ?: return null)
        } else {
            return null
        }
    }

    private suspend fun videoVerification(locationDetails: LocationDetails): OnboardingPromptType.VideoVerification? {
        // Only professionally monitored subscriptions qualify.
        val isEligibleForVideoVerification = locationDetails.location.subscriptionFeatures.isProfessionallyMonitored

        if (!isEligibleForVideoVerification) return null

        val currentTime = Instant.now(clock).epochSecond
        val lastInteractionTime = SharedPrefUtils.getOnboardingPromptDismissedTimestamp(
            context,
            "visual_verification_onboarding",
        )
        // The prompt stays hidden for 30 days after the last stored dismissal time.
        if (currentTime <= lastInteractionTime + TimeUnit.DAYS.toSeconds(30)) return null

        val promptDismissedCount = SharedPrefUtils.getOnboardingPromptDismissedCount(
            context,
            "visual_verification_onboarding",
        )

        val promptDisplayedCount = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(
            context,
            "visual_verification_onboarding",
        )

        // Five dismissals or five sessions shown, whichever comes first, stop the prompt.
        if (promptDismissedCount >= 5 || promptDisplayedCount >= 5) return null

        // refresh = false is passed to the repository. A failure is logged to Crashlytics and
        // leaves vvEnabled null, while cancellation is rethrown.
        val vvEnabled = try {
            val watchTowerStatus = monitoringRepository.fetchWatchtowerStatus(refresh = false)
            watchTowerStatus.visualVerificationEnabled
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            crashlyticsRepository.log(e)
            null
        }

        // The prompt also needs the feature to be available and a country in the address; without
        // a country it yields null.
        return if (!vvEnabled.isTrue() && appFeatures.isFeatureAvailable(AppFeature.VIDEO_VERIFICATION)) {
            locationDetails.location.address?.country?.let { country ->
                OnboardingPromptType.VideoVerification(country)
            }
        } else null
    }

    private suspend fun secondPrimaryContact(locationDetails: LocationDetails): OnboardingPromptType.SecondPrimaryContact? {
        val isEligibleForSecondContact = locationDetails.location.subscriptionFeatures.isProfessionallyMonitored

        if (!isEligibleForSecondContact) return null

        val locationId = locationDetails.location.locationId
        // The check looks at the phone of the second primary contact (index 1); a missing contact
        // or an empty phone counts as no second number.
        val hasSecondContactNumber = !locationDetails.location.contacts
            ?.primaryContacts?.getOrNull(1)
            ?.phone.isNullOrEmpty()
        // Activation must be older than the last 30 days as computed by TimeUtility.
        val eligibilityThreshold = locationDetails.activatedTimestamp() < TimeUtility.getLastXDaysInSecs(30)
        // The dismissal key is made per location, while the seen counter below uses one key shared
        // by all locations.
        val promptDismissedKey = "second_contact_dialog_dimissed" + locationId
        val promptDismissed = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, promptDismissedKey)
        val cardAlreadySeen = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(
            context,
            "second_contact_card_seen",
        )

        // The card is offered at most while it has been seen fewer than 5 times.
        if (!hasSecondContactNumber && eligibilityThreshold && !promptDismissed && cardAlreadySeen < 5) {
            return OnboardingPromptType.SecondPrimaryContact
        } else return null
    }

    private suspend fun systemControlsWidget(locationDetails: LocationDetails): OnboardingPromptType.SystemStateWidget? {
        // Eligibility is decided entirely by the card repository.
        return if (systemStateWidgetCardRepository.checkCardEligibility(locationDetails)) {
            OnboardingPromptType.SystemStateWidget
        } else {
            null
        }
    }

    private suspend fun hasNoOutdoorMonitoringProfile(locationDetails: LocationDetails): OnboardingPromptType.NoOutdoorMonitoringProfile? {
        // The outdoor eligibility and ownership gate runs first, and the profile lookup happens
        // only after it.
        if (!canShowOutdoorMonitoringCards(locationDetails, userAccountRepository.userAccount)) return null

        // The prompt is snoozed for 3 days after a dismissal.
        if (shouldSkipFamiliarFace(OUTDOOR_NO_PROFILE_PROMPT_TS, OUTDOOR_NO_PROFILE_PROMPT_SHOW_AFTER)) return null

        // If the flow completes without emitting, the result is null and no prompt is shown; only
        // an emitted empty list triggers it.
        val profiles = profilesRepository.getAllProfiles().firstOrNull()

        return if (profiles?.isEmpty() == true) {
            OnboardingPromptType.NoOutdoorMonitoringProfile
        } else null
    }

    private suspend fun hasEmptyOutdoorMonitoringProfile(locationDetails: LocationDetails): OnboardingPromptType.NoProfileFaces? {
        if (!canShowOutdoorMonitoringCards(locationDetails, userAccountRepository.userAccount)) return null

        if (shouldSkipFamiliarFace(OUTDOOR_EMPTY_PROFILE_PROMPT_TS, OUTDOOR_EMPTY_PROFILE_PROMPT_SHOW_AFTER)) return null

        val profiles = profilesRepository.getAllProfiles().firstOrNull()

        // The check triggers when any profile has neither photos nor faces.
        return if (profiles?.any { it.photos.isEmpty() && it.faces.isEmpty() } == true) {
            OnboardingPromptType.NoProfileFaces
        } else null
    }

    // This returns true while fewer than showAgainAfter whole days have passed since the stored
    // dismissal. Example: dismissed 2.9 days ago gives DAYS.between = 2, which is below 3, so the
    // prompt is skipped. A missing key defaults to the epoch, so it is never skipped.
    private fun shouldSkipFamiliarFace(key: String, showAgainAfter: Int): Boolean {
        val lastDismissedTimestamp = prefs.getLong(key, Instant.EPOCH.epochSecond).let(Instant::ofEpochSecond)
        return ChronoUnit.DAYS.between(lastDismissedTimestamp, clock.instant()) < showAgainAfter
    }

    private suspend fun outdoorScheduledArmingPrompt(locationDetails: LocationDetails): OnboardingPromptType.ScheduledArmingPrompt? {
        try {
            if (!appFeatures.isFeatureAvailable(AppFeature.CREATE_SCHEDULE)) {
                return null
            }

            // The receiver is the nullable outdoor monitoring feature, so every member access
            // inside uses safe calls.
            with(locationDetails.location.subscriptionFeatures.outdoorMonitoring) {
                // This is a local function so the same overnight test serves both the window
                // lookup and the hasOvernightODM flag.
                fun isOvernight(): Boolean = this?.availability == OutdoorMonitoringAvailability.Overnight

                // The default monitoring window only applies to overnight availability
                val occupancyWindows = if (isOvernight()) this?.monitoringWindows?.default else null

                // Return early if hasn't activated for 7 days yet
                val totalActivatedTime = locationDetails.activatedTimestampInstant()?.plus(
                    SCHEDULED_ARMING_PROMPT_ACTIVATION_OFFSET,
                    ChronoUnit.DAYS,
                ) ?: return null
                if (totalActivatedTime.isBefore(clock.instant()).not()) return null

                // Return early if prompt limit is reached
                val dismissCount = prefs.getInt(SCHEDULED_ARMING_PROMPT_DISMISS_COUNT, 0)
                // After two dismissals the prompt stops.
                if (dismissCount >= SCHEDULED_ARMING_PROMPT_MAX_DISMISS) return null

                // Return early until 'arming prompt show after' time has elapsed
                val scheduledArmingPromptLastDismissedAt = prefs.getLong(SCHEDULED_ARMING_PROMPT_TS, Instant.EPOCH.epochSecond)
                    .let { Instant.ofEpochSecond(it) }
                    .let { ChronoUnit.DAYS.between(it, clock.instant()) }
                // The prompt is hidden for 30 whole days after the last dismissal. Example:
                // dismissed 29 days ago gives 29, which is below 30, so the result is null.
                if (scheduledArmingPromptLastDismissedAt < SCHEDULED_ARMING_PROMPT_SHOW_AFTER.toDays()) return null

                // Return early if the account already has scheduling
                if (!automationsRepository.getArmingReminders().value.isNullOrEmpty() || !automationsRepository.getScheduledEvents().value.isNullOrEmpty()) return null

                return OnboardingPromptType.ScheduledArmingPrompt(
                    monitoringWindow = occupancyWindows,
                    hasOvernightODM = isOvernight(),
                )
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown; any other error is logged and yields no prompt.
            if (ex is CancellationException) throw ex
            else crashlyticsRepository.log(ex)
            return null
        }
    }

    private suspend fun lifeLockOffer(locationDetails: LocationDetails): OnboardingPromptType.LifeLockOffer? {
        // The LifeLock repository alone decides eligibility for this location.
        return if (lifeLockRepository.checkOfferEligibility(locationDetails)) {
            OnboardingPromptType.LifeLockOffer
        } else {
            null
        }
    }

    private suspend fun automationsReminder(locationDetails: LocationDetails): OnboardingPromptType.AutomationsReminder? {
        // The feature flag, settings access and existing automations are all checked before
        // preferences are read.
        if (!appFeatures.isFeatureAvailable(AppFeature.CREATE_REMINDER)) {
            return null
        }

        if (!SettingsAccessUtility.hasAccessToArmingReminders(locationDetails)) {
            return null
        }

        // Any existing arming reminder or scheduled event makes the reminder unnecessary; a null
        // value counts as none.
        if (!automationsRepository.getArmingReminders().value.isNullOrEmpty() || !automationsRepository.getScheduledEvents().value.isNullOrEmpty()) {
            return null
        }

        val reminderDismissCount = prefs.getInt(AUTOMATION_REMINDER_COUNT, 0)
        if (reminderDismissCount >= AUTOMATION_REMINDER_MAX_DISMISS) return null

        val lastDismissedAt = prefs.getLong(AUTOMATION_REMINDER_TS, Instant.EPOCH.epochSecond)
            .let { Instant.ofEpochSecond(it) }
            .let { ChronoUnit.DAYS.between(it, clock.instant()) }
        // The reminder waits 30 whole days after the last dismissal and stops after two
        // dismissals.
        if (lastDismissedAt < AUTOMATION_REMINDER_SHOW_AFTER.toDays()) return null

        return OnboardingPromptType.AutomationsReminder
    }

    private suspend fun geofenceReminder(locationDetails: LocationDetails): OnboardingPromptType.LocationBasedReminders? {
        val dismissCount = prefs.getInt(LOCATION_REMINDER_DISMISS_COUNT, 0)
        // Any recorded dismissal hides the reminder permanently, and the repository is then not
        // consulted.
        if (dismissCount != 0) return null

        return if (geofenceDashboardCardRepository.checkCardEligibility(locationDetails)) {
            OnboardingPromptType.LocationBasedReminders
        } else {
            null
        }
    }

    private suspend fun geofencePermissions(locationDetails: LocationDetails): OnboardingPromptType.GeofencePermissions? {
        return if (geofencePermissionsCardRepository.checkCardEligibility(locationDetails)) {
            // The first missing permission is passed on, and it is null when none are reported.
            val requiredPermission = geofencePermissionsCardRepository.getMissingPermissions().firstOrNull()
            OnboardingPromptType.GeofencePermissions(requiredPermission)
        } else {
            null
        }
    }

    private suspend fun onboardingChecklist(locationDetails: LocationDetails): OnboardingPromptType.OnboardingChecklist? {
        // The readiness checklist repository decides eligibility.
        return if (onboardingChecklistCardRepository.checkCardEligibility(locationDetails)) {
            OnboardingPromptType.OnboardingChecklist
        } else {
            null
        }
    }

    private suspend fun outdoorMonitoringChecklist(locationDetails: LocationDetails): OnboardingPromptType.OutdoorMonitoringChecklist? {
        // The outdoor monitoring checklist repository decides eligibility.
        return if (outdoorMonitoringChecklistCardRepository.checkCardEligibility(locationDetails)) {
            OnboardingPromptType.OutdoorMonitoringChecklist
        } else {
            null
        }
    }

    // The cheap config and location checks run first, and the camera list is read last.
    private suspend fun outdoorMonitoringSetup(locationDetails: LocationDetails): OnboardingPromptType.OutdoorMonitoringSetup? {
        // Return early if the setup prompt can't be shown
        if (!remoteConfigRepository.olympusSetupPrompt.contains(OlympusSetupPrompt.OVERVIEW_CARD)) return null

        // Return early if the location isn't ODMON eligible
        if (!locationDetails.isLocationEligibleForOutDoorMonitoring()) return null

        // Return early if user isn't within the activation window
        if (!locationDetails.isUserInActivationDateForOutdoorMonitoringSetup()) return null

        // Return early if the user has any odmon cameras
        if (hasAnyOdmonCameraModel()) return null

        return OnboardingPromptType.OutdoorMonitoringSetup
    }

    // This is true only for 15 to 59 whole days after activation. Example: 60 days gives false,
    // and a missing activation time also gives false.
    private fun LocationDetails.isUserInActivationDateForOutdoorMonitoringSetup(): Boolean {
        val reminderStartInstant = activatedTimestampInstant()
        return if (reminderStartInstant != null) {
            val now = Instant.now(clock)
            val daysSince = ChronoUnit.DAYS.between(reminderStartInstant, now)
            daysSince in 15 until 60
        } else {
            false
        }
    }

    // The check looks at camera models, not activation, so any outdoor-capable camera suppresses
    // the setup card. If the flow emits nothing, the result is false.
    private suspend fun hasAnyOdmonCameraModel(): Boolean {
        return devicesRepository.camerasFlow.firstOrNull()
            ?.any { it.model.supportsOutdoorMonitoring() }
            ?: return false
    }

    private suspend fun mfaSetUpRequest(locationDetails: LocationDetails): OnboardingPromptType.MfaSetupRequest? {
        // The decision comes from the shared mfaShouldShowReminder helper, which uses the
        // repository and preferences.
        return if (mfaShouldShowReminder(mfaRepository, prefs)) {
            OnboardingPromptType.MfaSetupRequest
        } else {
            null
        }
    }

    private suspend fun mfaSetUpRequired(locationDetails: LocationDetails): OnboardingPromptType.MfaSetupRequired? {
        // The MFA-required prompt has slot 3, ahead of the MFA request in slot 4. The two are
        // different classes, so both can be emitted.
        return if (mfaIsRequired(mfaRepository, remoteConfigRepository, clock)) {
            OnboardingPromptType.MfaSetupRequired
        } else {
            null
        }
    }

    // Preference keys and timing limits for the prompt checks
    companion object {
        /**
         * This is the snooze after a base station update prompt is dismissed; the paired key
         * stores epoch seconds, with 0 meaning unset.
         */
        private val SHOW_BS_OTA_AVAILABLE_AGAIN_AFTER_DISMISS: Duration = Duration.ofDays(7)
        private const val BS_OTA_AVAILABLE_DISMISS_TS = "onboarding_prompt_dismiss_time_stampbs_ta_available_card"

        /**
         * Lock update prompts stay hidden for this long after dismissal.
         */
        private val SHOW_LOCK_UPDATE_AGAIN_AFTER_DISMISS: Duration = Duration.ofDays(3)

        private val SCHEDULED_ARMING_PROMPT_SHOW_AFTER: Duration = Duration.ofDays(30)
        private const val SCHEDULED_ARMING_PROMPT_TS = "onboarding_prompt_dismiss_time_stampscheduled_arming_prompt"
        /**
         * The count key is the timestamp key with a "_count" suffix.
         */
        private const val SCHEDULED_ARMING_PROMPT_DISMISS_COUNT = "${SCHEDULED_ARMING_PROMPT_TS}_count"
        private const val SCHEDULED_ARMING_PROMPT_MAX_DISMISS = 2
        /**
         * This is the number of days after activation before the scheduled arming prompt may show,
         * and it is applied with ChronoUnit.DAYS.
         */
        private const val SCHEDULED_ARMING_PROMPT_ACTIVATION_OFFSET = 7L

        private val AUTOMATION_REMINDER_SHOW_AFTER: Duration = Duration.ofDays(30)
        private const val AUTOMATION_REMINDER_MAX_DISMISS = 2
        private const val AUTOMATION_REMINDER_TS = "automation_reminder_dismiss_time_stampautomation_reminder"
        private const val AUTOMATION_REMINDER_COUNT = "automation_reminder_dismiss_countautomation_reminder"
        /**
         * Any nonzero count stored here hides the location-based reminder permanently.
         */
        private const val LOCATION_REMINDER_DISMISS_COUNT = "onboarding_prompt_dismiss_countlocation_reminder"

        /**
         * Unplugged outdoor camera prompts wait this long after each dismissal.
         */
        private val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_AFTER = Duration.ofDays(14)
        private const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_TS = "onboarding_prompt_dismiss_time_stampunplugged_outdoor_camera_prompt"
        private const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_COUNT = "onboarding_prompt_dismiss_countunplugged_outdoor_camera_prompt"
        private const val UNPLUGGED_OUTDOOR_CAMERA_PROMPT_MAX_DISMISS = 2

        private const val OUTDOOR_NO_PROFILE_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_no_profile_prompt"
        /**
         * These are whole days, compared through shouldSkipFamiliarFace.
         */
        private const val OUTDOOR_NO_PROFILE_PROMPT_SHOW_AFTER = 3
        private const val OUTDOOR_EMPTY_PROFILE_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_empty_profile_prompt"
        private const val OUTDOOR_EMPTY_PROFILE_PROMPT_SHOW_AFTER = 3

        private const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_TS = "onboarding_prompt_dismiss_time_stampoutdoor_unfinished_camera_prompt"
        private const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_COUNT = "onboarding_prompt_dismiss_countoutdoor_unfinished_camera_prompt"
        /**
         * This is the dismissal cap for the unfinished camera enrollment prompt; its snooze length
         * comes from remote config instead.
         */
        private const val OUTDOOR_UNFINISHED_CAMERA_PROMPT_MAX_DISMISS = 2
    }
}
