/*
 * Routes app deep links, called external links here, to screens in the app.
 * processExternalLinkAction saves the incoming link text in private SharedPreferences and stores
 * the link's location SID. getExternalLink reads the saved link back, and takeExternalLinkAction
 * later acts on it. That method takes the first path segment as the action, refuses links whose
 * app feature is unavailable, and lets the activity's Navigator handle routes it recognises. It
 * then dispatches through a when table to helpers that start activities, switch dashboard tabs or
 * launch coroutines on the activity's lifecycleScope. Most helpers check the location and
 * SettingsAccessUtility access first and show a long Toast when refused, and each handled link is
 * logged to analytics before the saved link is cleared.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.tools.deeplink

import android.net.Uri
import com.normetra.contentful.ContentfulId
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.ExternalLinkCameraSettingsType
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.createTrustedProfileIntent
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.PushNotificationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.activation.system.PreActivationActivity
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.views.activities.WebUpgradeActivity
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.base_station_ota.OnDemandOTAInstallActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.dashboard.DashboardTabType
import com.normetra.mobile.features.dashboard.ReferralUseCase
import com.normetra.mobile.features.dashboard.SystemSetupLauncher
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.message_center.AppMessageCenterActivity
import com.normetra.mobile.features.mfa.MfaSetupActivity
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity
import com.normetra.mobile.features.settings.app_settings.AppSettingsEntry
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraphDestination
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsSection
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingNavGraphDestination
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.features.support.HelpSupportActivity
import com.normetra.mobile.features.system_status.SystemStatusActivity
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.extensions.fromString
import com.normetra.mobile.network.extensions.isFalse
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.PushNotificationUtility
import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import com.normetra.mobile.utils.getNotificationManagerIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.getKoinScope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * True only for an https link whose authority matches exactly and whose first path segment is
 * "contentful". Any other scheme, host or first segment gives false, and a link without a path has
 * no first segment, so it fails as well.
 */
fun Uri.isContentfulDeepLink(): Boolean {
    return scheme == "https"
            && authority == "mobileapp.example"
            && pathSegments.firstOrNull() == "contentful"
}

fun Uri.contentfulId(): ContentfulId? =
    if (isContentfulDeepLink()) {
        getQueryParameter("id")?.let { ContentfulId(it) }
    } else {
        null
    }

/**
 * Holds no fields. The only state it shares between calls is the "external_link_suffix" entry in
 * the "SS_EXTERNAL_LINKS.PREFERENCES" file. processExternalLinkAction writes that entry,
 * getExternalLink reads it, and takeExternalLinkAction clears it on most of its paths.
 */
object ExternalLinkHandler {

    /**
     * First step of a two-step flow. It records the incoming link so that a later getExternalLink
     * and takeExternalLinkAction pair can act on it. The whole link text is saved, not just its
     * action segment, even though the key is called a suffix. Each call overwrites any link saved
     * earlier, so only one pending link is kept.
     */
    @JvmStatic
    fun processExternalLinkAction(context: Context, intent: Intent) {
        val incomingExternalLinkUrl = intent.data

        saveExternalLinkAction(
            context = context,
            externalLinkAction = incomingExternalLinkUrl.toString(),
        )

        // Store the location SID carried by the link right away
        if (incomingExternalLinkUrl != null &&
            incomingExternalLinkUrl.queryParameterNames.contains("sid")
        ) {
            // Runs before the link is handled, so the stored current location SID changes even if
            // takeExternalLinkAction later refuses the link.
            SharedPrefUtils.storeCurrentLocationSid(
                context,
                incomingExternalLinkUrl.getQueryParameter("sid"),
            )
        }
    }

    /**
     * Overload for callers that hold no location data. It looks up the current location and
     * delegates to the three-argument version.
     */
    @JvmStatic
    fun takeExternalLinkAction(
        context: ComponentActivity,
        externalLink: String,
    ) {
        // getOrNull gives null when LocationDetailsRepository is not registered in the root Koin
        // scope. In that case each location-dependent action fails its own null check further on.
        val locationDetails = getKoin(context).scopeRegistry.rootScope
            .getOrNull<LocationDetailsRepository>()
            ?.currentLocation
        takeExternalLinkAction(context, externalLink, locationDetails)
    }

    /**
     * Second step of the flow, called with the full link text. The checks run in this order: parse
     * the action, refuse links whose app feature is unavailable, enforce location ownership for
     * outdoor monitoring enrollment, let the Navigator handle known routes, then dispatch by
     * action name. A refusal logs the link with dead=true, clears the saved link and shows a
     * toast. A handled or unknown action is logged with dead=false and cleared at the end.
     */
    @JvmStatic
    fun takeExternalLinkAction(
        context: ComponentActivity,
        externalLink: String,
        locationDetails: LocationDetails?,
    ) {
        val externalLinkSuffix = getExternalLinkAction(externalLink)

        if (externalLinkSuffix == null) {
            // A link with no action is only logged to Crashlytics. It is not recorded in
            // analytics, and the saved link stays in preferences.
            FirebaseCrashlytics.getInstance().log("Invalid External link $externalLink")
            return
        }

        // This check runs before the Navigator and the when table, so a disabled feature is
        // blocked whichever route would have handled the link.
        if (isLinkDisabledByAppFeature(context, externalLink)) {
            Timber.i("External link is disabled by app feature")
            logAnalytics(externalLink, externalLinkSuffix, true)
            removeExternalLinkAction(context)
            displayErrorMessage(context)
            return
        }

        // Only the owner of the location may manage outdoor monitoring enrollment
        if (externalLinkSuffix == "odmon-enrollment-management") {
            // The user account comes from the root Koin scope. A missing repository, a missing
            // account or a missing location all count as "not owner", so the link is refused
            // rather than dispatched.
            val userAccount = getKoin(context)
                .scopeRegistry.rootScope.getOrNull<UserAccountRepository>()
                ?.userAccount
            if (userAccount == null ||
                locationDetails == null ||
                !userAccount.isOwnerOfLocation(locationDetails)
            ) {
                Timber.i("External link is disabled because user is not owner of location")
                logAnalytics(externalLink, externalLinkSuffix, true)
                removeExternalLinkAction(context)
                displayErrorMessage(context)
                return
            }
        }

        // Only activities that are Koin Android scope components can supply a Navigator. When
        // parseDeepLink recognises the link, its route is taken and the when table below is
        // skipped. An unrecognised link (a null result) falls through.
        if (context is AndroidScopeComponent) {
            val navigator: Navigator = context.scope.get()
            navigator.parseDeepLink(Uri.parse(externalLink))?.let { deepLink ->
                Timber.d("Handling deep link ${deepLink.uri} with Navigator")
                navigator.navigateTo(deepLink.route)

                // The return below skips the shared logging at the end of the method, so
                // Navigator-handled links are logged and cleared here.
                logAnalytics(externalLink, externalLinkSuffix)
                removeExternalLinkAction(context)
                return
            }
        }

        // Query parameters can't be read from every URI
        val queryParams: HashMap<String, String?> = try {
            // For a non-hierarchical URI such as "mailto:x", Uri.queryParameterNames throws
            // UnsupportedOperationException. Handling then continues with an empty map instead of
            // failing.
            getUriQueryParams(externalLink)
        } catch (e: UnsupportedOperationException) {
            Timber.e(e)
            hashMapOf()
        }

        // Each action maps to one helper, and the location checks live in the helpers rather than
        // here. Several actions share a helper: "invite" and "system-access"; "activate" and
        // "add-monitoring"; both camera motion detection actions; and "pins", "duress-pin",
        // "custom-pins" and "master-pin".
        when (externalLinkSuffix) {
            "overview" -> gotoOverview(context)
            "timeline" -> gotoTimelineTab(context)
            "settings" -> gotoMySystem(context)
            "promotions" -> gotoTheActivity(
                context,
                TheActivityStartDestination.Promotions,
            )
            "general-settings" -> gotoGeneralSettings(context, locationDetails)
            "notification-permissions" -> gotoAllowPushNotificationsScreen(
                context,
                locationDetails,
            )
            "device-settings" -> gotoDeviceSettings(
                context,
                locationDetails,
                externalLink,
            )
            "setup-a-device" -> gotoDeviceSetup(context, locationDetails)
            "setup-a-camera" -> gotoCameraInstallActivity(
                context,
                locationDetails,
                externalLink,
            )
            "pins" -> gotoPinsSettingsScreen(context, locationDetails)
            "camera-motion-detection" -> goToCameraDetectionMotionSettings(
                context,
                queryParams,
            )
            "camera-motion-detection-settings" -> goToCameraDetectionMotionSettings(
                context,
                queryParams,
            )
            "video-verification" -> gotoVideoVerificationSection(context)
            "alerts-notifications" -> gotoAlertsNotificationsActivity(context, locationDetails)
            "plan-upgrade" -> gotoPlanUpgradeActivity(context)
            "activate" -> gotoWebActivationActivity(context)
            "add-monitoring" -> gotoWebActivationActivity(context)
            "bs-wifi-setup" -> goToWifiNetworksSetupActivity(
                context,
                locationDetails,
            )
            "bs-ota" -> goToBsOtaInstallFlow(context, locationDetails)
            "invite" -> gotoSystemAccessScreen(
                context,
                externalLink,
                queryParams,
            )
            "system-access" -> gotoSystemAccessScreen(
                context,
                externalLink,
                queryParams,
            )
            "setup-mfa" -> gotoMFASetupActivity(context)
            "monitoring-certificate" -> gotoLocationSettings(
                activity = context,
                locationDetails = locationDetails,
                section = LocationSettingsSection.Certificate,
            )
            "onboarding-checklist" -> {
                // Example: a link with sid "L2" while the current location is "L1" is refused with
                // the toast and logged as dead. A link with no sid opens the checklist for the
                // current location.
                val linkedSid = queryParams["sid"]
                if (locationDetails != null &&
                    !locationHasDifferentSid(locationDetails, linkedSid)
                ) {
                    goToOnboardingChecklist(context, locationDetails)
                } else {
                    logAnalytics(externalLink, externalLinkSuffix, true)
                    displayErrorMessage(context)
                    removeExternalLinkAction(context)
                    return
                }
            }
            "familiar-faces" -> goToFamiliarFaces(context, false)
            "create-familiar-face" -> goToFamiliarFaces(context, true)
            "billing" -> goToBillingActivity(context, locationDetails)
            "referral" -> gotoReferral(context)
            "preact-finish-profile" -> gotoPreActivationFinishProfileScreen(
                context,
                queryParams,
            )
            "camera-connection-check" -> goToCameraConnectionCheck(
                context,
                externalLink,
            )
            "sms-notification-settings" -> goToSmsNotificationSettings(context)
            "email-notification-settings" -> goToEmailNotificationSettings(
                context,
            )
            "push-notification-settings" -> {
                // Push notification settings need a location and alerts-and-notifications access,
                // with the access result tested through isFalse(). A failure returns early, logged
                // as dead.
                if (locationDetails == null ||
                    SettingsAccessUtility.hasAccessToAlertsAndNotifications(locationDetails).isFalse()
                ) {
                    displayErrorMessage(context)
                    logAnalytics(externalLink, externalLinkSuffix, true)
                    removeExternalLinkAction(context)
                    return
                }
                goToPushNotificationSettings(context)
            }
            "location-profile" -> gotoLocationSettings(
                context,
                locationDetails,
            )
            "chat-support" -> gotoHelpAndSupportActivity(
                context,
                viewSection = "chat-support-section",
            )
            "learning-center" -> gotoLearningCenter(context)
            "recent-timeline-recording" -> gotoRecentTimelineRecording(context)
            "recent-timeline-alarm" -> gotoRecentTimelineAlarm(context)
            "dispatch-notes" -> goToDispatchNotesScreen(
                context,
                locationDetails,
                externalLink,
            )
            "help-and-support" -> gotoHelpAndSupportActivity(context)
            "monitoring-contacts" -> gotoHelpAndSupportActivity(
                context,
                viewSection = "monitoring-contacts-section",
            )
            "message-center" -> gotoToMessageCenterActivity(context)
            "cameras" -> gotoCamerasTab(context)
            "beta" -> goToBetaHub(context)
            "scheduled-arming" -> gotoScheduledArmingList(
                context,
                locationDetails,
                externalLink,
            )
            "create-scheduled-arming" -> gotoCreateScheduledArming(
                context,
                locationDetails,
                externalLink,
            )
            "edit-scheduled-arming" -> gotoEditScheduledArming(
                context,
                locationDetails,
                externalLink,
            )
            "arming-reminders" -> gotoArmingRemindersList(
                context,
                locationDetails,
                externalLink,
            )
            "create-arming-reminder" -> gotoCreateArmingReminder(
                context,
                locationDetails,
                externalLink,
            )
            "edit-arming-reminder" -> gotoEditArmingReminder(
                context,
                locationDetails,
                externalLink,
            )
            "automations" -> gotoAutomationsScreen(context, locationDetails)
            "location-based-arming-reminders" -> gotoLocationBasedArmingReminders(
                context,
            )
            "contentful" -> goToContentful(context, externalLink)
            "odmon-overview" -> goToOdmonOverviewContentfulFlow(
                context,
            )
            "odmon-enrollment-management" -> {
                // The camera lookup runs in a coroutine. The callback, which does the analytics
                // and any toast, therefore fires after this method has already cleared the saved
                // link and returned.
                gotoOdmonCameraManagementScreen(context) { hasShownMessage ->
                    logAnalytics(externalLink, externalLinkSuffix, hasShownMessage)
                    if (hasShownMessage) {
                        displayErrorMessage(context)
                    }
                }
                // The callback handles the analytics and the error message
                removeExternalLinkAction(context)
                return
            }
            "permits" -> gotoPermitsScreen(context, locationDetails)
            "manage-credit-cards" -> gotoTheActivity(
                context,
                TheActivityStartDestination.PlanAndBilling(PlanAndBillingNavGraphDestination.ManagePaymentMethodsDestination),
            )
            "location-name" -> goToUpdateLocationName(
                context,
                locationDetails,
                externalLink,
            )
            "delete-account" -> gotoAccountSettings(context, externalLink)
            "doorlock-update" -> gotoDoorLockUpdate(
                context,
                locationDetails,
                queryParams,
            )
            "update-address" -> gotoToEditAddressScreen(
                context,
                locationDetails,
                externalLink,
            )
            "safeword" -> gotoSafeWordScreen(
                context,
                locationDetails,
                externalLink,
            )
            "update-timezone" -> gotoTimeZoneScreen(
                context,
                locationDetails,
                externalLink,
            )
            "display-appearance" -> gotoTheActivity(
                context,
                TheActivityStartDestination.AppSettings(AppSettingsEntry.DisplayAppearanceDestination),
            )
            "duress-pin" -> gotoPinsSettingsScreen(context, locationDetails)
            "custom-pins" -> gotoPinsSettingsScreen(context, locationDetails)
            "master-pin" -> gotoPinsSettingsScreen(context, locationDetails)
            "primary-contacts" -> gotoEmergencyContactsScreen(
                context,
                locationDetails,
                externalLink,
            )
            "practice-mode" -> gotoPracticeModeScreen(
                context,
                locationDetails,
                externalLink,
            )
            "system-status" -> gotoSystemStatusActivity(context)
            "system-setup" -> gotoSystemSetup(context)
            "replace-basestation" -> gotoGeneralSettings(
                context,
                locationDetails,
                "replace-base-station-section",
            )
            "camera-settings" -> goToCameraSettingsActivity(
                context,
                externalLink,
            )
            "sn" -> gotoBaseStationSetup(context)
            "rf-info" -> gotoRfInfoScreen(context)
            else -> {
                // An unknown action is only logged to Crashlytics. Execution still reaches the
                // analytics and clearing below, so it is recorded with dead=false.
                FirebaseCrashlytics.getInstance()
                    .log("Unhandled External link action $externalLinkSuffix")
            }
        }

        // Reached by every branch that does not return early. Helpers that show their own toast,
        // for example on missing access, are still logged here with dead=false because they report
        // nothing back.
        logAnalytics(externalLink, externalLinkSuffix)
        // Clearing the saved link stops getExternalLink from returning it again, so the same link
        // is not handled twice.
        removeExternalLinkAction(context)
    }

    /**
     * Opens the speed test for the camera named by the "uuid" parameter, but only when that uuid
     * belongs to one of the user's cameras. Example: uuid "c1" with cameras "c1" and "c2" opens
     * the test. Uuid "c9", no uuid at all, or an unavailable camera list each show the error
     * toast.
     */
    private fun goToCameraConnectionCheck(activity: ComponentActivity, externalLink: String) {
        checkUserCameras(
            context = activity,
            scope = activity.lifecycleScope,
            onCamerasAvailable = { cameras ->
                getUriQueryParams(externalLink)
                    .takeIf { queryParams ->
                        cameras.any { it.uuid == queryParams["uuid"] }
                    }?.get("uuid")
                    ?.let { cameraUuid ->
                        activity.startActivity(
                            CameraSettingsSpeedTestActivity.create(
                                activity.activity,
                                cameraUuid,
                                SpeedTestSource.SETTINGS,
                            ),
                        )
                    } ?: displayErrorMessage(activity)
            },
            onCamerasUnavailable = { displayErrorMessage(activity) },
        )
    }

    private fun goToBsOtaInstallFlow(context: Context, locationDetails: LocationDetails?) {
        // Comparing with true makes a null location count the same as a location without a base
        // station; both show the error toast.
        if (locationDetails?.hasBaseStation() == true) {
            context.startActivity(
                OnDemandOTAInstallActivity.create(
                    context,
                    OTAInstallAnalyticsSource.DeepLink,
                ),
            )
        } else {
            displayErrorMessage(context)
        }
    }

    /**
     * Starts the familiar faces screen from createTrustedProfileIntent, in create mode when
     * isCreateEvent is true. It logs the matching analytics event after starting the activity.
     */
    private fun goToFamiliarFaces(activity: Activity, isCreateEvent: Boolean) {
        activity.startActivity(
            createTrustedProfileIntent(
                activity,
                isCreateEvent,
            ),
        )
        Analytics.logEvent(
            if (isCreateEvent) {
                AnalyticsEvent.DeepLink_Create_Familiar_Face_Launched
            } else {
                AnalyticsEvent.DeepLink_Familiar_Faces_Launched
            },
        )
    }

    /**
     * Of the three notification-settings helpers, only this one logs its own launch event.
     */
    private fun goToPushNotificationSettings(activity: Activity) {
        activity.startActivity(AlertsNotificationsActivity.createLaunchPushNotificationFragment(activity))
        Analytics.logEvent(AnalyticsEvent.DeepLink_Push_Notif_Settings_Launched)
    }

    private fun goToEmailNotificationSettings(activity: Activity) {
        activity.startActivity(AlertsNotificationsActivity.createLaunchEmailNotificationFragment(activity))
    }

    private fun goToSmsNotificationSettings(activity: Activity) {
        activity.startActivity(AlertsNotificationsActivity.createLaunchSmsNotificationFragment(activity))
    }

    /**
     * The recent recording and recent alarm actions both target the Timeline tab. The page_info
     * string decides which event is shown; see gotoDashboardPage.
     */
    private fun gotoRecentTimelineRecording(activity: Activity) {
        gotoDashboardPage(
            activity = activity,
            page = DashboardTabType.Timeline,
            page_info = "recent-recording",
        )
    }

    private fun gotoRecentTimelineAlarm(activity: Activity) {
        gotoDashboardPage(
            activity = activity,
            page = DashboardTabType.Timeline,
            page_info = "recent-alarm",
        )
    }

    /**
     * Wi-Fi setup needs a location, general settings access, and a setWifiOverCell capability
     * equal to true. A null system or null capabilities count as unsupported.
     */
    private fun goToWifiNetworksSetupActivity(context: Context, locationDetails: LocationDetails?) {
        if (locationDetails == null ||
            !SettingsAccessUtility.hasAccessToGeneralSettings(locationDetails) ||
            locationDetails.system?.capabilities?.setWifiOverCell != true
        ) {
            displayErrorMessage(context)
            return
        }

        context.startActivity(
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.BaseStationNetworkChange(),
                )
            },
        )
    }

    private fun gotoSystemSetup(context: Context) {
        // Starting setup is left to SystemSetupLauncher from the root Koin scope, tagged with the
        // deep link source. Koin's get throws when no launcher is defined, unlike getOrNull.
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<SystemSetupLauncher>()
            .invoke(context, SystemSetupLauncher.Source.DEEP_LINK)
    }

    private fun gotoSystemStatusActivity(context: Context) {
        context.startActivity(SystemStatusActivity.create(context))
    }

    /**
     * Has three outcomes. With no location, the installer opens with CameraInstallArguments(true).
     * A location with 10 or more cameras shows the maximum-cameras toast. Otherwise the installer
     * opens with CameraInstallArguments(false), possibly preset to the model named by the "model"
     * parameter.
     */
    private fun gotoCameraInstallActivity(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The count comes from DevicesRepository's camera list at the time of the call. It is read
        // even when locationDetails is null.
        val currentCameraCount =
            KoinJavaComponent.get<DevicesRepository>(DevicesRepository::class.java).cameras.size
        when {
            locationDetails == null ->
                context.startActivity(
                    CameraInstaller().createIntent(
                        context,
                        CameraInstallArguments(true),
                    ),
                )
            // Example: 9 cameras pass and open setup; 10 or 11 show
            // R.string.max_number_cameras_error.
            currentCameraCount >= 10 ->
                displayErrorMessage(context, R.string.max_number_cameras_error)
            else -> {
                var intent =
                    CameraInstaller().createIntent(
                        context,
                        CameraInstallArguments(false),
                    )
                // Without a "model" parameter, the default intent built above is used unchanged.
                val modelQueryParam = getUriQueryParams(externalLink)["model"]
                modelQueryParam?.let { modelString ->
                    try {
                        // fromString and isEligible can both throw. Either failure lands in the
                        // catch below, which logs a warning and opens the default setup. An
                        // eligible model replaces the intent with one that carries the model
                        // converted by toSs().
                        val model = fromString(modelString)
                        if (!isEligible(model, locationDetails)) {
                            displayErrorMessage(context)
                            // let is inline, so this return leaves gotoCameraInstallActivity
                            // itself, not just the lambda. No installer is started.
                            return
                        }
                        intent = CameraInstaller().createIntent(
                            context,
                            CameraInstallArguments.withModel(false, model.toSs()),
                        )
                    } catch (e: Exception) {
                        Timber.w(e, "Unrecognized camera model - Opening default camera setup")
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * With no location, nothing happens and no toast is shown. SS3 systems open
     * DeviceInstallActivity with the "device_install_menu" source; other systems open
     * SS2DeviceSettingsActivity.
     */
    private fun gotoDeviceSetup(activity: ComponentActivity, locationDetails: LocationDetails?) {
        if (locationDetails == null) return
        val intent = if (locationDetails.isSS3()) {
            DeviceInstallActivity.create(activity, "device_install_menu")
        } else {
            SS2DeviceSettingsActivity.create(activity, true)
        }
        activity.startActivity(intent)
    }

    /**
     * Decides whether a camera model named in a link may be installed at this location.
     */
    private fun isEligible(
        model: PbCameraModel,
        locationDetails: LocationDetails,
    ): Boolean {
        val rcProvider = KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<RemoteConfigRepository>()
        // UNKNOWN_CAMERA_MODEL throws, and the caller treats that as an unrecognised model.
        // OLYMPUS asks remote config about the location's country. MOCKINGBIRD needs the debug
        // flag and a US address. A missing address or country makes both of those false, and every
        // other model is eligible.
        return when (model) {
            PbCameraModel.UNKNOWN_CAMERA_MODEL -> throw IllegalStateException("Unrecognized camera model")
            PbCameraModel.OLYMPUS ->
                locationDetails.location.address?.country?.let { country ->
                    rcProvider.isEligibleForOlympus(country.toCommon())
                } ?: false
            PbCameraModel.MOCKINGBIRD ->
                locationDetails.location.address?.country?.let { country ->
                    (DebugFlagUtils.isMockingbirdEnabled && country == SsCountry.US)
                } ?: false
            else -> true
        }
    }

    private fun gotoPlanUpgradeActivity(context: Context) {
        // The web upgrade screen is opened with the "deeplink" source string.
        context.startActivity(WebUpgradeActivity.create(context, "deeplink"))
    }

    private fun gotoMFASetupActivity(context: Context) {
        context.startActivity(MfaSetupActivity.create(context))
    }

    private fun gotoToMessageCenterActivity(context: Context) {
        context.startActivity(Intent(context, AppMessageCenterActivity::class.java))
    }

    /**
     * A null or empty section opens the default help screen. Otherwise the named section opens,
     * for example "chat-support-section" or "monitoring-contacts-section" from the dispatch table.
     */
    private fun gotoHelpAndSupportActivity(context: Context, viewSection: String? = null) {
        if (viewSection.isNullOrEmpty()) {
            context.startActivity(HelpSupportActivity.create(context))
        } else {
            context.startActivity(HelpSupportActivity.create(context, viewSection))
        }
    }

    private fun gotoVideoVerificationSection(context: Context) {
        context.startActivity(
            CameraSettingsActivity.createAndGotoSection(
                context,
                "video-verification-section",
            ),
        )
    }

    private fun gotoTimelineTab(activity: Activity) {
        gotoDashboardPage(
            activity,
            DashboardTabType.Timeline,
        )
    }

    private fun goToBetaHub(context: Context) {
        gotoTheActivity(context, TheActivityStartDestination.BetaHub)
    }

    private fun gotoLearningCenter(context: Context) {
        gotoTheActivity(
            context,
            TheActivityStartDestination.LearningCenter(),
        )
    }

    private fun gotoMySystem(activity: Activity) {
        gotoDashboardPage(
            activity,
            DashboardTabType.MySystem,
        )
    }

    private fun gotoOverview(activity: Activity) {
        gotoDashboardPage(
            activity,
            DashboardTabType.Overview,
        )
    }

    private fun gotoCamerasTab(activity: Activity) {
        gotoDashboardPage(
            activity,
            DashboardTabType.Cameras,
        )
    }

    /**
     * When the current activity is already the dashboard, the tab is switched in place, and the
     * two Timeline shortcuts call dedicated methods instead. Otherwise a new dashboard is started
     * at the page, with page_info added as an extra only when it is non-null. Example: Timeline
     * with "recent-alarm" from another activity starts the dashboard on Timeline with that extra.
     */
    private fun gotoDashboardPage(
        activity: Activity,
        page: DashboardTabType,
        page_info: String? = null,
    ) {
        if (activity is DashboardActivity) {
            when {
                page == DashboardTabType.Timeline && page_info == "recent-alarm" -> {
                    activity.viewTimelineRecentAlarmEvent()
                }
                page == DashboardTabType.Timeline && page_info == "recent-recording" -> {
                    activity.viewTimelineRecentRecording()
                }
                else -> {
                    // On the dashboard, page_info is ignored for every combination except the two
                    // Timeline ones above.
                    activity.currentPage = page
                }
            }
        } else {
            activity.startActivity(
                DashboardActivity.createAndGoToPage(activity, page).apply {
                    // The extra key is read from the R.string.EXTRA_DASHBOARD_PAGE_INFO resource,
                    // so whoever reads the extra has to use the same resource.
                    page_info?.let { putExtra(activity.getString(R.string.EXTRA_DASHBOARD_PAGE_INFO), it) }
                },
            )
        }
    }

    /**
     * With no location, nothing happens. SS3 systems open TheActivity at DeviceSettings with the
     * "serial" and a PbSensorType from "model". Other systems open SS2DeviceSettingsActivity with
     * a SensorType and the serial. Either value may be null when its parameter is absent or does
     * not match.
     */
    private fun gotoDeviceSettings(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        if (locationDetails == null) return
        val intent = if (locationDetails.isSS3()) {
            val queryParams = getUriQueryParams(externalLink)
            Intent(context, TheActivity::class.java).apply {
                putExtra(
                    "startDestination",
                    TheActivityStartDestination.DeviceSettings(
                        serial = queryParams["serial"],
                        deviceType = queryParams["model"]?.let {
                            // valueOf needs the exact enum constant name. Any other text gives
                            // no device type.
                            runCatching { PbSensorType.valueOf(it) }.getOrNull()
                        },
                    ),
                )
            }
        } else {
            val queryParams = getUriQueryParams(externalLink)
            SS2DeviceSettingsActivity.create(
                context,
                queryParams["model"]?.let {
                    // The same exact-name rule as the SS3 branch applies here, but against
                    // SensorType.
                    runCatching { SensorType.valueOf(it) }.getOrNull()
                },
                queryParams["serial"],
            )
        }
        context.startActivity(intent)
    }

    private fun gotoWebActivationActivity(context: Context) {
        // Wraps the intent from createWithSource, built with the "DeepLink" source, in Intent's
        // copy constructor before starting it.
        context.startActivity(Intent(WebActivationActivity.createWithSource(context, "DeepLink")))
    }

    /**
     * Requires a location and general settings access. With no location nothing happens; without
     * access the toast is shown. SS3 systems open the base station settings in TheActivity.
     * Non-SS3 systems open GeneralSettingsActivity, at the named section when one is given.
     */
    private fun gotoGeneralSettings(
        context: Context,
        locationDetails: LocationDetails?,
        viewSection: String? = null,
    ) {
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToGeneralSettings(it)) {
                context.startActivity(
                    if (locationDetails.isSS3()) {
                        // On SS3, any non-empty viewSection opens the ReplaceBaseStation entry
                        // whatever its text. Example: "replace-basestation" passes
                        // "replace-base-station-section", which matters here only for being
                        // non-empty.
                        if (viewSection.isNullOrEmpty()) {
                            Intent(context, TheActivity::class.java).apply {
                                putExtra(
                                    "startDestination",
                                    TheActivityStartDestination.SS3BaseStationSettings(),
                                )
                            }
                        } else {
                            Intent(context, TheActivity::class.java).apply {
                                putExtra(
                                    "startDestination",
                                    TheActivityStartDestination.SS3BaseStationSettings(
                                        entry = BaseStationSettingsNavGraphDestination.ReplaceBaseStationDestination,
                                    ),
                                )
                            }
                        }
                    } else {
                        if (viewSection.isNullOrEmpty()) {
                            Intent(context, GeneralSettingsActivity::class.java)
                        } else {
                            GeneralSettingsActivity.createAndGotoSection(context, viewSection)
                        }
                    },
                )
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * With location information access, location settings open at the given section. Without it,
     * the method falls back to the camera check: when the user's cameras load, location settings
     * open without the section; otherwise the toast is shown. With no location, nothing happens.
     */
    private fun gotoLocationSettings(
        activity: ComponentActivity,
        locationDetails: LocationDetails?,
        section: LocationSettingsSection? = null,
    ) {
        locationDetails ?: return
        if (SettingsAccessUtility.hasAccessToLocationInformation(locationDetails)) {
            startLocationSettings(activity, section = section)
        } else {
            checkUserCameras(
                context = activity,
                scope = activity.lifecycleScope,
                onCamerasAvailable = {
                    startLocationSettings(activity)
                },
                onCamerasUnavailable = { displayErrorMessage(activity) },
            )
        }
    }

    /**
     * With a section, location settings open at that section. Otherwise they open at the screen
     * that the link's first path segment names (the default screen for none or another). A
     * non-null link is forwarded to TheActivity as the "deepLink" extra.
     */
    private fun startLocationSettings(
        context: Context,
        externalLink: String? = null,
        section: LocationSettingsSection? = null,
    ) {
        gotoTheActivity(
            context,
            section?.let {
                TheActivityStartDestination.LocationSettings(scrollToSection = it)
            } ?: TheActivityStartDestination.LocationSettings(externalLink?.let { Uri.parse(it).pathSegments.firstOrNull() }),
            externalLink,
        )
    }

    /**
     * Shared gate for the location settings subscreens. With no location it returns silently.
     * Otherwise accessCheck decides between opening settings and showing the toast. Every caller
     * in this object passes hasAccessToLocationInformation.
     */
    private fun navigateToLocationSettingsScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String?,
        section: LocationSettingsSection? = null,
        accessCheck: (LocationDetails) -> Boolean,
    ) {
        locationDetails ?: return
        if (accessCheck(locationDetails)) {
            startLocationSettings(context, externalLink, section)
        } else {
            displayErrorMessage(context)
        }
    }

    private fun goToUpdateLocationName(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The received link is forwarded, so its first segment, "location-name", selects the
        // screen.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun goToDispatchNotesScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The forwarded link's first segment, "dispatch-notes", selects the screen.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun gotoToEditAddressScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The forwarded link's first segment, "update-address", selects the screen.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    /**
     * Uses a fixed link, so the first segment is always "pins". "duress-pin", "custom-pins" and
     * "master-pin" all land on the same screen, and the "deepLink" extra carries this fixed link
     * rather than the one received.
     */
    private fun gotoPinsSettingsScreen(
        context: Context,
        locationDetails: LocationDetails?,
    ) {
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = "https://mobileapp.example/pins",
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun gotoEmergencyContactsScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The forwarded link's first segment, "primary-contacts", selects the screen.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun gotoSafeWordScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The forwarded link's first segment, "safeword", selects the screen.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun gotoPracticeModeScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // A section is given, so startLocationSettings opens at PracticeMode and ignores the path
        // segment. The link is still forwarded as the "deepLink" extra.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            section = LocationSettingsSection.PracticeMode,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    /**
     * Needs a "uuid" parameter and a location; without either it does nothing and shows no toast.
     * The repository is resolved from the activity's Koin scope before the coroutine starts.
     */
    private fun gotoDoorLockUpdate(
        activity: ComponentActivity,
        locationDetails: LocationDetails?,
        queryParams: HashMap<String, String?>,
    ) {
        val uuid = queryParams["uuid"] ?: return
        if (locationDetails == null) return
        val devicesRepository = activity.getKoinScope().get<DevicesRepository>()

        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        activity.lifecycleScope.launch {
            ExternalLinkHandlerGotoDoorLockUpdate(
                repository = devicesRepository,
                activity = activity,
                lockId = uuid,
            )
        }
    }

    private fun gotoTimeZoneScreen(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        // The forwarded link's first segment, "update-timezone", selects the screen. Access is
        // judged by the location information check.
        navigateToLocationSettingsScreen(
            context = context,
            locationDetails = locationDetails,
            externalLink = externalLink,
            accessCheck = SettingsAccessUtility::hasAccessToLocationInformation,
        )
    }

    private fun gotoAlertsNotificationsActivity(
        context: Context,
        locationDetails: LocationDetails?,
    ) {
        // With no location nothing happens; without alerts-and-notifications access the toast is
        // shown.
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToAlertsAndNotifications(it)) {
                context.startActivity(Intent(context, AlertsNotificationsActivity::class.java))
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Runs once the user's cameras have loaded, and shows the toast when they cannot be loaded.
     */
    private fun goToCameraSettingsActivity(activity: ComponentActivity, externalLink: String) {
        checkUserCameras(
            context = activity,
            scope = activity.lifecycleScope,
            onCamerasAvailable = { cameras ->
                val queryParams = getUriQueryParams(externalLink)
                val settingType = runCatching {
                    // The "setting" parameter is decoded as JSON in lenient mode, which also
                    // accepts unquoted strings, into ExternalLinkCameraSettingsType. Any decoding
                    // failure, or a missing parameter, gives null.
                    queryParams["setting"]?.let {
                        Json { isLenient = true }.decodeFromString<ExternalLinkCameraSettingsType>(it)
                    }
                }.getOrNull()

                val cameraUuid = queryParams["uuid"]
                    .takeIf { cameras.any { cam -> cam.uuid == it } }

                val intent = cameraUuid?.let {
                    // A uuid is kept only when it matches one of the user's cameras. In that case
                    // the settings open for that camera and setting type; otherwise the general
                    // camera settings screen opens.
                    CameraSettingsActivity.createWithCameraSettingType(
                        activity,
                        it,
                        true,
                        settingType,
                        false,
                    )
                } ?: CameraSettingsActivity.create(activity)
                activity.startActivity(intent)
            },
            onCamerasUnavailable = { displayErrorMessage(activity) },
        )
    }

    /**
     * The cameras must be available, but the list itself is not used. uuid, contentId and source
     * are passed through unchanged, and any of them may be null. A failure shows the "something
     * went wrong" string instead of the default toast.
     */
    private fun goToCameraDetectionMotionSettings(
        activity: ComponentActivity,
        queryParams: HashMap<String, String?>,
    ) {
        checkUserCameras(
            context = activity,
            scope = activity.lifecycleScope,
            onCamerasAvailable = {
                val cameraUuid = queryParams["uuid"]
                val sourceValue = queryParams["source"]
                val contentId = queryParams["contentId"]

                gotoTheActivity(
                    context = activity,
                    TheActivityStartDestination.CameraMotionDetectionSetting(
                        cameraUuid,
                        contentId,
                        sourceValue,
                    ),
                )
            },
            onCamerasUnavailable = {
                displayErrorMessage(
                    context = activity,
                    message = R.string.something_went_wrong_ellipse,
                )
            },
        )
    }

    /**
     * Reports the outcome through onHandleMessage. It passes false after opening the outdoor
     * camera toggle section, and true when no camera supports outdoor monitoring or the cameras
     * cannot be loaded. The launch event is logged only on success.
     */
    private fun gotoOdmonCameraManagementScreen(
        activity: ComponentActivity,
        onHandleMessage: (hasShownMessage: Boolean) -> Unit,
    ) {
        checkUserCameras(
            context = activity,
            scope = activity.lifecycleScope,
            onCamerasAvailable = { cameras ->
                val hasOdmonCamera = cameras.any { it.supportsOutdoorMonitoring() }
                if (hasOdmonCamera) {
                    Analytics.logEvent(AnalyticsEvent.DeepLink_Odmon_Enrollment_Launched)
                    activity.startActivity(
                        CameraSettingsActivity.createAndGotoSection(
                            activity,
                            "outdoor-camera-toggle-setting",
                        ),
                    )
                    onHandleMessage(false)
                } else {
                    // No camera supports outdoor monitoring; the caller logs it and shows the error
                    onHandleMessage(true)
                }
            },
            onCamerasUnavailable = {
                onHandleMessage(true)
            },
        )
    }

    /**
     * Billing opens only for the owner of the location, and a missing user account counts as not
     * owner. A location with a base station goes straight to plan and billing. Otherwise that
     * screen opens only after the user's cameras load. With no location, nothing happens.
     */
    private fun goToBillingActivity(
        activity: ComponentActivity,
        locationDetails: LocationDetails?,
    ) {
        locationDetails?.let {
            val userAccountRepository =
                KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<UserAccountRepository>()
            val hasAccessToBilling = userAccountRepository.userAccount?.isOwnerOfLocation(it) == true

            if (!hasAccessToBilling) {
                displayErrorMessage(activity)
                // let is inline, so this return leaves goToBillingActivity itself.
                return
            }

            if (it.hasBaseStation()) {
                gotoTheActivity(
                    activity,
                    TheActivityStartDestination.PlanAndBilling(),
                )
            } else {
                checkUserCameras(
                    context = activity,
                    scope = activity.lifecycleScope,
                    onCamerasAvailable = {
                        gotoTheActivity(
                            activity,
                            TheActivityStartDestination.PlanAndBilling(),
                        )
                    },
                    onCamerasUnavailable = { displayErrorMessage(activity) },
                )
            }
        }
    }

    /**
     * Launches on the given scope, returns the Job, and delegates to the Context extension of the
     * same name. The callbacks run inside that coroutine. With lifecycleScope this happens on the
     * main thread, and a callback never runs if the activity's lifecycle ends first.
     */
    private fun checkUserCameras(
        context: Context,
        scope: CoroutineScope,
        onCamerasAvailable: (List<SsCamera>) -> Unit,
        onCamerasUnavailable: () -> Unit,
    ) = scope.launch {
        context.checkUserCameras(
            onCamerasAvailable = onCamerasAvailable,
            onCamerasUnavailable = onCamerasUnavailable,
        )
    }

    private fun gotoReferral(activity: ComponentActivity) {
        // ReferralUseCase is resolved from the activity's Koin scope before the coroutine starts.
        val referralUseCase = activity.getKoinScope().get<ReferralUseCase>()
        activity.lifecycleScope.launch {
            ExternalLinkHandlerGotoReferral(
                activity = activity,
                referralUseCase = referralUseCase,
            )
        }
    }

    /**
     * Needs a non-empty "id" parameter; without one it logs and returns with no toast. The manager
     * comes from the activity's own Koin scope when the activity provides one.
     */
    private fun goToContentful(activity: ComponentActivity, uri: String) {
        val id = getUriQueryParams(uri)["id"]
        if (id.isNullOrEmpty()) {
            Timber.e("Cannot navigate to Contentful without an ID")
            return
        }
        val contentfulDeepLinkManager =
            if (activity is AndroidScopeComponent) {
                activity.scope.getOrNull<ContentfulDeepLinkManager>()
            } else {
                // For other activities a temporary SSContentfulService scope is created and closed
                // once the manager is resolved. Its get throws, rather than returning null, if no
                // manager is defined.
                Timber.w("${activity::class.simpleName} should implement AndroidScopeComponent in order to handle Contentful deep links")
                // Scope that is closed right after the value is resolved
                KoinJavaComponent.getKoin().createScope<SSContentfulService>()
                    .let { scope ->
                        scope.get<ContentfulDeepLinkManager>().also { scope.close() }
                    }
            }
        // When no manager is found, the "something went wrong" toast is shown.
        contentfulDeepLinkManager?.launchFromDeepLink(activity, id) ?: run {
            Timber.e("Cannot navigate to Contentful without a ContentfulDeepLinkManager")
            displayErrorMessage(activity, R.string.something_went_wrong_ellipse)
        }
    }

    private fun gotoAccountSettings(context: Context, externalLink: String) {
        // Forwards the link as the "deepLink" extra with the AccountSettings destination.
        gotoTheActivity(context, TheActivityStartDestination.AccountSettings, externalLink)
    }

    private fun gotoAutomationsScreen(context: Context, locationDetails: LocationDetails?) {
        // Automations need a location that has a base station; otherwise the toast is shown.
        if (locationDetails != null && locationDetails.hasBaseStation()) {
            gotoTheActivity(context, TheActivityStartDestination.Automations)
        } else {
            displayErrorMessage(context)
        }
    }

    /**
     * With no location nothing happens, and without scheduled arming access the toast is shown.
     * The link is forwarded as the "deepLink" extra.
     */
    private fun gotoScheduledArmingList(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToScheduledArming(it)) {
                gotoTheActivity(
                    context,
                    TheActivityStartDestination.AutomationsList(
                        automationType = AutomationType.ScheduledArming,
                    ),
                    externalLink,
                )
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Arming reminders need access and enabled system notifications. When notifications are off,
     * the AutomationNotifications screen opens with AutomationsList as its next destination, and
     * the link is not forwarded. With no location, nothing happens.
     */
    private fun gotoArmingRemindersList(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        val pushNotificationsRepository =
            KoinJavaComponent.get<PushNotificationsRepository>(PushNotificationsRepository::class.java)
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToArmingReminders(it)) {
                if (pushNotificationsRepository.isSystemNotificationEnabled) {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.AutomationsList(
                            automationType = AutomationType.ArmingReminder,
                        ),
                        externalLink,
                    )
                } else {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.AutomationNotifications(
                            automationType = AutomationType.ArmingReminder,
                            destination = AutomationNotificationDestination.AutomationsList,
                        ),
                    )
                }
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Opens the automation editor for scheduled arming with no reminder id and the DeepLink launch
     * source. Access is checked as for the list.
     */
    private fun gotoCreateScheduledArming(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToScheduledArming(it)) {
                gotoTheActivity(
                    context,
                    TheActivityStartDestination.UpdateAutomation(
                        automationType = AutomationType.ScheduledArming,
                        reminderId = null,
                        launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink,
                    ),
                    externalLink,
                )
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Same rules as gotoArmingRemindersList. When notifications are off, the next destination is
     * CreateAutomation.
     */
    private fun gotoCreateArmingReminder(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        val pushNotificationsRepository =
            KoinJavaComponent.get<PushNotificationsRepository>(PushNotificationsRepository::class.java)
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToArmingReminders(it)) {
                if (pushNotificationsRepository.isSystemNotificationEnabled) {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.UpdateAutomation(
                            automationType = AutomationType.ArmingReminder,
                            reminderId = null,
                            launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink,
                        ),
                        externalLink,
                    )
                } else {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.AutomationNotifications(
                            automationType = AutomationType.ArmingReminder,
                            destination = AutomationNotificationDestination.CreateAutomation,
                        ),
                    )
                }
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Needs a non-empty "id" parameter. Without one it only logs to Timber, and the dispatcher
     * still records the link with dead=false.
     */
    private fun gotoEditScheduledArming(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        val id = getUriQueryParams(externalLink)["id"]
        if (id.isNullOrEmpty()) {
            Timber.e("Cannot navigate to Edit Scheduled Arming without an ID")
            return
        }
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToScheduledArming(it)) {
                gotoTheActivity(
                    context,
                    TheActivityStartDestination.UpdateAutomation(
                        automationType = AutomationType.ScheduledArming,
                        reminderId = id,
                        launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink,
                    ),
                    externalLink,
                )
            } else {
                displayErrorMessage(context)
            }
        }
    }

    /**
     * Same as gotoCreateArmingReminder, but it carries the reminder id. When notifications are
     * off, the AutomationNotifications screen gets destination CreateAutomation together with that
     * id.
     */
    private fun gotoEditArmingReminder(
        context: Context,
        locationDetails: LocationDetails?,
        externalLink: String,
    ) {
        val pushNotificationsRepository =
            KoinJavaComponent.get<PushNotificationsRepository>(PushNotificationsRepository::class.java)
        val id = getUriQueryParams(externalLink)["id"]
        if (id.isNullOrEmpty()) {
            Timber.e("Cannot navigate to Edit ArmingReminder without an ID")
            return
        }
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToArmingReminders(it)) {
                if (pushNotificationsRepository.isSystemNotificationEnabled) {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.UpdateAutomation(
                            automationType = AutomationType.ArmingReminder,
                            reminderId = id,
                            launchedFrom = UpdateAutomationsLaunchedFrom.DeepLink,
                        ),
                        externalLink,
                    )
                } else {
                    gotoTheActivity(
                        context,
                        TheActivityStartDestination.AutomationNotifications(
                            automationType = AutomationType.ArmingReminder,
                            destination = AutomationNotificationDestination.CreateAutomation,
                            reminderId = id,
                        ),
                    )
                }
            } else {
                displayErrorMessage(context)
            }
        }
    }

    private fun gotoLocationBasedArmingReminders(
        activity: ComponentActivity,
    ) {
        // The helper suspends, so it runs in lifecycleScope and is cancelled with the activity.
        activity.lifecycleScope.launch {
            ExternalLinkHandlerGotoLocationBasedArmingReminders(
                activity = activity,
            )
        }
    }

    private fun goToOdmonOverviewContentfulFlow(
        activity: ComponentActivity,
    ) {
        // The suspending extension runs in lifecycleScope and is cancelled with the activity.
        activity.lifecycleScope.launch {
            activity.goToOdmonOverviewContentfulFlow()
        }
    }

    /**
     * Opens location settings at the Permits section when access to permitting is granted. Without
     * access, or without a location, nothing happens and no toast is shown.
     */
    private fun gotoPermitsScreen(
        context: Context,
        locationDetails: LocationDetails?,
    ) {
        locationDetails?.let {
            if (SettingsAccessUtility.hasAccessToPermitting(it)) {
                startLocationSettings(
                    context = context,
                    externalLink = null,
                    section = LocationSettingsSection.Permits,
                )
            }
        }
    }

    private fun gotoAllowPushNotificationsScreen(
        context: Context,
        locationDetails: LocationDetails?,
    ) {
        // Returns silently in four cases: there is no location; the API level is below TIRAMISU
        // (33), where POST_NOTIFICATIONS became a runtime permission; the permission is already
        // granted; or the subscription has no alert types.
        if (locationDetails == null ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED ||
            locationDetails.location.subscriptionFeatures.alertTypes.isEmpty()
        ) return

        // If PushNotificationUtility reports that the permission prompt was shown before, the
        // intent from getNotificationManagerIntent is started. Otherwise the in-app
        // AllowPushNotifications screen opens.
        if (PushNotificationUtility.pushNotificationsPermissionsShown(context)) {
            context.startActivity(context.getNotificationManagerIntent())
        } else {
            gotoTheActivity(
                context,
                TheActivityStartDestination.AllowPushNotifications,
            )
        }
    }

    private fun gotoPreActivationFinishProfileScreen(
        context: Context,
        queryParams: HashMap<String, String?>,
    ) {
        // "preactivationId" is optional. When it is present it is passed to the pre-activation
        // screen; otherwise the screen opens without it.
        val preActivationId = queryParams["preactivationId"]
        context.startActivity(
            preActivationId?.let {
                PreActivationActivity.create(
                    context,
                    true,
                    it,
                )
            } ?: PreActivationActivity.create(context, true),
        )
    }

    private fun gotoSystemAccessScreen(
        context: Context,
        externalLink: String,
        queryParams: HashMap<String, String?>,
    ) {
        // MANAGER and STAFF are passed on as the Users role. Any other result opens Users(null).
        // The link is forwarded in both cases.
        val role = AuthorizationRole.fromString(queryParams["role"])
        when (role) {
            AuthorizationRole.MANAGER, AuthorizationRole.STAFF ->
                gotoTheActivity(
                    context,
                    TheActivityStartDestination.Users(role),
                    externalLink,
                )
            else ->
                gotoTheActivity(
                    context,
                    TheActivityStartDestination.Users(null),
                    externalLink,
                )
        }
    }

    /**
     * Shared launcher for TheActivity. The destination goes under "startDestination", and the link
     * goes under "deepLink" only when it is non-null.
     */
    private fun gotoTheActivity(
        context: Context,
        destination: TheActivityStartDestination,
        externalLink: String? = null,
    ) {
        val intent = Intent(context, TheActivity::class.java).apply {
            putExtra(
                "startDestination",
                destination,
            )
            externalLink?.let { putExtra("deepLink", externalLink) }
        }
        context.startActivity(intent)
    }

    private fun gotoBaseStationSetup(
        context: Context,
    ) {
        // The QR scan event is logged before the setup activity starts.
        Analytics.logEvent(AnalyticsEvent.QR_BS_Scan_Setup_Launched)
        context.startActivity(
            BaseStationSetupActivity.create(
                context,
                OTAInstallAnalyticsSource.DeepLink,
            ),
        )
    }

    /**
     * Shows a long toast. The default string is the plan-lacks-feature message, which most
     * refusals use, including those caused by missing access or missing location.
     */
    private fun displayErrorMessage(context: Context, message: Int = R.string.current_plan_lacks_feature) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Returns the saved link text, or null when none was saved or it has already been cleared.
     * Uses the same file and key as saveExternalLinkAction and removeExternalLinkAction.
     */
    @JvmStatic
    fun getExternalLink(context: Context): String? =
        context.getSharedPreferences("SS_EXTERNAL_LINKS.PREFERENCES", Context.MODE_PRIVATE)
            .getString("external_link_suffix", null)

    private fun getExternalLinkAction(externalLink: String): String? {
        // Uri.parse does not validate the text, and an opaque URI has no path segments, so the
        // result is null. Example: "mobileapp:x" gives null.
        return Uri.parse(externalLink).pathSegments.takeIf { it.isNotEmpty() }?.first()
    }

    private fun saveExternalLinkAction(context: Context, externalLinkAction: String) {
        // Empty text is skipped and leaves any earlier link in place. apply updates the in-memory
        // preferences at once and writes to disk in the background, so an immediate
        // getExternalLink already sees the new value.
        if (externalLinkAction.isNotEmpty()) {
            val editor: SharedPreferences.Editor =
                context.getSharedPreferences("SS_EXTERNAL_LINKS.PREFERENCES", Context.MODE_PRIVATE)
                    .edit()
            editor.putString("external_link_suffix", externalLinkAction)
            editor.apply()
        }
    }

    private fun removeExternalLinkAction(context: Context) {
        val editor: SharedPreferences.Editor =
            context.getSharedPreferences("SS_EXTERNAL_LINKS.PREFERENCES", Context.MODE_PRIVATE)
                .edit()
        // The key is removed unconditionally; removing a key that is not present changes nothing.
        editor.remove("external_link_suffix")
        editor.apply()
    }

    private fun isLinkDisabledByAppFeature(context: Context, externalLink: String): Boolean {
        val externalLinkUri = Uri.parse(externalLink)
        val appFeature = AppFeature.entries.firstOrNull {
            val featureUri = it.deepLinkUrl?.let { url -> Uri.parse(url) }
            featureUri?.scheme == externalLinkUri.scheme &&
                featureUri?.host == externalLinkUri.host &&
                featureUri?.path == externalLinkUri.path
        }

        return if (appFeature != null) {
            val appFeatures = getKoin(context).scopeRegistry.rootScope.get<AppFeatures>()
            !appFeatures.isFeatureAvailable(appFeature)
        } else {
            false
        }
    }

    /**
     * Logs Deep_Link_Handled with the action, every query parameter as a HashMap (stored in the
     * Bundle as a Serializable), and the dead flag that marks refused links.
     */
    private fun logAnalytics(
        externalLink: String,
        externalLinkAction: String,
        dead: Boolean = false,
    ) {
        val params: Bundle =
            bundleOf(
                "path" to externalLinkAction,
                "parameters" to getUriQueryParams(externalLink),
                "dead" to dead,
            )
        Analytics.logEvent(AnalyticsEvent.Deep_Link_Handled, params)
    }

    /**
     * Maps each parameter name to its first decoded value. Example: "?a=1&a=2&b=3" gives a=1 and
     * b=3. Uri throws UnsupportedOperationException for a non-hierarchical URI, which
     * takeExternalLinkAction catches around its own call.
     */
    private fun getUriQueryParams(externalLink: String): HashMap<String, String?> {
        val uri = Uri.parse(externalLink)
        val result = hashMapOf<String, String?>()
        uri.queryParameterNames.forEach {
            result[it] = uri.getQueryParameter(it)
        }
        return result
    }

    private fun goToOnboardingChecklist(activity: ComponentActivity, locationDetails: LocationDetails) {
        // The suspending extension runs in lifecycleScope with the location checked by the caller.
        activity.lifecycleScope.launch {
            activity.goToOnboardingChecklist(locationDetails)
        }
    }

    private fun gotoRfInfoScreen(
        activity: ComponentActivity,
    ) {
        // The helper suspends, so it runs in lifecycleScope and is cancelled with the activity.
        activity.lifecycleScope.launch {
            ExternalLinkHandlerGotoRfInfoScreen(activity = activity)
        }
    }

    /**
     * An absent SID counts as a match. Examples: null gives false; "L1" against location "L1"
     * gives false; "L2" against "L1" gives true.
     */
    private fun locationHasDifferentSid(locationDetails: LocationDetails, sidQueryParam: String?): Boolean {
        return sidQueryParam != null && sidQueryParam != locationDetails.location.locationId
    }

    // Uses the Koin instance of the context when it provides one, otherwise the global one
    internal fun getKoin(context: Context) =
        (context as? KoinComponent)?.getKoin() ?: KoinJavaComponent.getKoin()

    @JvmStatic
    fun isLinkValidWithoutLocation(externalLinkAction: String): Boolean =
        listOf(
            "preact-finish-profile",
            "system-setup",
            "help-and-support",
            "sn",
        ).any { Uri.parse(externalLinkAction).pathSegments.contains(it) }
}
