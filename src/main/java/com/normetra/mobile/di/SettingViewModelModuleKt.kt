/*
 * Registers the Koin definitions for the settings screens: view models for alerts, billing,
 * subscription cancellation, users, app settings, AI quality-assurance opt-in and settings search,
 * plus the notification, use-case, analytics and search-repository bindings they draw on. Most
 * dependencies are resolved by type, while several come from the existing "network-scope-id" or
 * "location-scope-id" scopes, so those scopes must be created before such objects are requested.
 * Values a screen supplies at creation, such as a SavedStateHandle or entry point, arrive through
 * definition parameters. The AI opt-in definitions live in their own scope keyed by
 * QA_AI_TOGGLES_SCOPE.
 */
package com.normetra.mobile.di

import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.data.network.manager.notifications.NotificationRegistrationManager
import com.normetra.mobile.data.network.manager.notifications.TelegramServiceManager
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.features.click_to_cancel.ClickToCancelEligibilityUseCase
import com.normetra.mobile.features.click_to_cancel.ClickToCancelEligibilityUseCaseImpl
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.AlertsNotificationViewModel
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.EmailAlertSettingViewModel
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.OutdoorEmailRecipientViewModel
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.SmsAlertSettingViewModel
import com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts.PushNotificationsViewModel
import com.normetra.mobile.features.settings.app_settings.AppSettingsViewModel
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalytics
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsImpl
import com.normetra.mobile.features.settings.monitoring.AiQaOptInAnalyticsSource
import com.normetra.mobile.features.settings.monitoring.AiQaOptInUsageType
import com.normetra.mobile.features.settings.monitoring.AiQaOptInViewModel
import com.normetra.mobile.features.settings.monitoring.CameraSettingAiQaUseCaseImpl
import com.normetra.mobile.features.settings.monitoring.LegacyQaOptInTransitionViewModel
import com.normetra.mobile.features.settings.monitoring.navigation.AiQualityAssuranceViewModel
import com.normetra.mobile.features.settings.plan_billing.CreditCardActionViewModel
import com.normetra.mobile.features.settings.plan_billing.CreditCardInfoViewModel
import com.normetra.mobile.features.settings.plan_billing.ManagePaymentMethodsViewModel
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingDetailsViewModel
import com.normetra.mobile.features.settings.plan_billing.PlanExplanationViewModel
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionConfirmViewModel
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionSaveOfferViewModel
import com.normetra.mobile.features.settings.plan_billing.cancel_subscription.CancelSubscriptionViewModel
import com.normetra.mobile.features.settings.plan_billing.manage_subscription.ManageSubscriptionViewModel
import com.normetra.mobile.features.settings.plan_billing.subscription_help.SubscriptionHelpViewModel
import com.normetra.mobile.features.settings.search.SettingsSearchAnalytics
import com.normetra.mobile.features.settings.search.SettingsSearchAnalyticsImpl
import com.normetra.mobile.features.settings.search.SettingsSearchRepository
import com.normetra.mobile.features.settings.search.SettingsSearchRepositoryImpl
import com.normetra.mobile.features.settings.search.SettingsSearchViewModel
import com.normetra.mobile.features.settings.users.AddPersonDescriptionViewModel
import com.normetra.mobile.features.settings.users.AddUserViewModel
import com.normetra.mobile.features.settings.users.UserAddedViewModel
import com.normetra.mobile.features.settings.users.UserProfileViewModel
import com.normetra.mobile.features.settings.users.UsersViewModel
import com.normetra.mobile.network.apphubservice.SsAppHubRestService

import kotlinx.coroutines.flow.flowOf

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

@JvmField
val QA_AI_TOGGLES_SCOPE: StringQualifier = named("qa-ai-toggles")

fun settingsViewModelModule(): Module = module {
    // factory builds a new TelegramServiceManager on each request, bound to the
    // NotificationRegistrationManager interface; its argument comes from the scope with id
    // "network-scope-id", and getScope fails if that scope has not been created yet.
    factory<NotificationRegistrationManager> {
        TelegramServiceManager(
            getScope("network-scope-id").get()
        )
    }
    // Bare get() calls resolve each constructor argument by its declared parameter type, so
    // reordering or retyping the constructor's parameters changes what is injected without any
    // change here.
    viewModel {
        AlertsNotificationViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Only the second argument comes from the network scope; the other four are resolved the same
    // way as in the other definitions of this module.
    viewModel {
        EmailAlertSettingViewModel(
            get(),
            getScope("network-scope-id").get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        SmsAlertSettingViewModel(
            get(),
            get()
        )
    }

    // it is the parameter holder passed by whoever requests the view model, so the
    // SavedStateHandle is taken from the caller's parameters rather than from the container.
    viewModel {
        OutdoorEmailRecipientViewModel(
            savedStateHandle = it.get(),
            pcsNotificationRepository = getScope("network-scope-id").get(),
            userAccountRepository = get(),
            crashlyticsRepository = get(),
            analyticsRepository = get()
        )
    }

    // entry has no binding in the container and must be passed as a parameter by the requesting
    // screen.
    viewModel {
        PlanExplanationViewModel(
            locationDetailsRepository = get(),
            billingDetailsRepository = get(),
            analyticsRepository = get(),
            clickToCancelUseCase = get(),
            crashlyticsRepository = get(),
            entry = it.get()
        )
    }

    viewModel {
        PlanAndBillingDetailsViewModel(
            locationDetailsRepository = get(),
            sidRepository = get(),
            subscriptionSuspendedRepository = get(),
            upsellSharedPrefUseCase = get(),
            paymentProfileRepository = get(),
            upsellAnalytics = get(),
            billingDetailsRepository = get(),
            remoteConfigRepository = get(),
            crashlyticsRepository = get(),
            analyticsRepository = get(),
            devicesRepository = get()
        )
    }

    viewModel { ManagePaymentMethodsViewModel(get()) }

    viewModel {
        CreditCardInfoViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The view model receives the apiEnvironment value that EnvironmentRepository returns at
    // construction time, not the repository itself.
    viewModel {
        CreditCardActionViewModel(
            get(),
            get(),
            get<EnvironmentRepository>().apiEnvironment,
            get()
        )
    }

    // As with PlanExplanationViewModel, entryPoint must be supplied as a creation parameter.
    viewModel {
        SubscriptionHelpViewModel(
            liveChatStatusUseCase = get(),
            locationDetailsRepository = get(),
            analyticsRepository = get(),
            entryPoint = it.get()
        )
    }

    viewModel {
        ManageSubscriptionViewModel(
            liveChatStatusUseCase = get(),
            analyticsRepository = get(),
            locationDetailsRepository = get(),
            cancelPhoneStatusUseCase = get(),
            remoteConfigRepository = get()
        )
    }

    viewModel {
        CancelSubscriptionSaveOfferViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Draws on three sources: cancelReason from the caller's parameters, the rest service from the
    // network scope, and the location id from the location scope, picked out by the
    // CURRENT_LOCATION_ID qualifier; both scopes must exist when this view model is created.
    viewModel {
        CancelSubscriptionConfirmViewModel(
            analytics = get(),
            cancelReason = it.get(),
            restService = getScope("network-scope-id").get<SsAppHubRestService>(),
            locationId = getScope("location-scope-id").get(CURRENT_LOCATION_ID),
            crashlyticsRepository = get()
        )
    }

    viewModel {
        CancelSubscriptionViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The two checklist repositories are selected by name qualifier, so each parameter gets the
    // binding registered under its own name instead of one chosen by type.
    viewModel {
        PushNotificationsViewModel(
            armingReminderPushNotificationPermissionStatusService = get(),
            mPushNotificationsRepository = get(),
            locationDetailsRepository = get(),
            analyticsRepository = get(),
            devicesRepository = get(),
            pcsNotificationRepository = getScope("network-scope-id").get(),
            crashlyticsRepository = get(),
            accountRepository = get(),
            onboardingChecklistRepository = get(named("onboardingChecklistRepository")),
            outdoorMonitoringChecklistRepository = get(named("outdoorMonitoringChecklistRepository"))
        )
    }

    viewModel {
        AppSettingsViewModel(
            appSettingsRepository = get(),
            analyticsRepository = get()
        )
    }

    viewModel {
        UsersViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // single keeps one MultiUserAnalytics for the life of the Koin container, so anything that
    // injects it shares that instance.
    single {
        MultiUserAnalytics(
            analytics = get()
        )
    }

    viewModel {
        AddUserViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModel {
        AddPersonDescriptionViewModel(
            get(),
            get(),
            get(),
            get()
        )
    }

    // Takes nothing from the container; it works only from the SavedStateHandle passed as a
    // parameter.
    viewModel {
        UserAddedViewModel(savedStateHandle = it.get())
    }

    viewModel {
        UserProfileViewModel(
            savedStateHandle = it.get(),
            locationDetailsRepository = get(),
            locationAuthorizationsRepository = get(),
            userAccountRepository = get(),
            analytics = get()
        )
    }

    // A fresh use case is built per request, backed by the location monitoring repository.
    factory<CameraSettingAiQaUseCase> {
        CameraSettingAiQaUseCaseImpl(
            locationMonitoringRepository = get()
        )
    }
    // Definitions in this block resolve only from a scope instance opened with
    // QA_AI_TOGGLES_SCOPE; they cannot be obtained from the root container.
    scope(QA_AI_TOGGLES_SCOPE) {
        // scoped caches one instance per scope instance, so the parameters matter only on the
        // first resolution; later requests in the same scope get that first instance whatever
        // source they pass.
        scoped<AiQaOptInAnalytics> { params ->
            val optInSource = params.getOrNull<AiQaOptInAnalyticsSource>()
                ?: AiQaOptInAnalyticsSource.Unknown
            // If no AiQaOptInAnalyticsSource parameter is given, for example on a bare get() with
            // no parameters, the source falls back to Unknown and stays Unknown for that scope
            // instance.
            AiQaOptInAnalyticsImpl(
                repository = get(),
                source = optInSource,
            )
        }

        // The usage type comes from the caller's parameters and defaults to Onboarding when none
        // is passed; the constructor expects a flow, so flowOf wraps it as a flow that emits that
        // one value and completes.
        viewModel {
            val usageType = it.getOrNull<AiQaOptInUsageType>()
                ?: AiQaOptInUsageType.Onboarding
            // The fourth argument, resolved with the USER_ACTIONS_PREFS qualifier, is positional
            // among named ones, which compiles only while that parameter stays fourth in the
            // constructor.
            AiQaOptInViewModel(
                locationMonitoringRepository = get(),
                remoteConfigRepository = get(),
                analytics = get(),
                get(USER_ACTIONS_PREFS),
                usageType = flowOf<AiQaOptInUsageType>(usageType),
                contentfulStringCatalog = get(),
            )
        }

        // Declared inside the scope, so this view model too can only be obtained from a
        // QA_AI_TOGGLES_SCOPE scope instance.
        viewModel {
            LegacyQaOptInTransitionViewModel(
                get(),
                get(),
            )
        }
    }
    // Declared outside the scope block, so this view model resolves from the root container like
    // the others.
    viewModel {
        AiQualityAssuranceViewModel(
            useCase = get()
        )
    }
    // A new eligibility use case is built per request from five arguments resolved by type, bound
    // to the ClickToCancelEligibilityUseCase interface.
    factory<ClickToCancelEligibilityUseCase> {
        ClickToCancelEligibilityUseCaseImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The implementation takes no dependencies, and factory builds a fresh one per request.
    factory<SettingsSearchRepository> { SettingsSearchRepositoryImpl() }
    viewModel {
        SettingsSearchViewModel(
            get(),
            get(),
            get(),
            get(),
        )
    }

    // source has no default here: it.get() requires the caller to pass it, so resolving
    // SettingsSearchAnalytics without that parameter fails.
    factory<SettingsSearchAnalytics> {
        SettingsSearchAnalyticsImpl(
            analyticsRepository = get(),
            source = it.get()
        )
    }
}
