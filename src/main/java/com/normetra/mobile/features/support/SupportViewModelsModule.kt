/*
 * Registers the support feature's Koin definitions: the help-and-support view model, three status
 * use cases built from remote config and location details, and a navigation module tied to each
 * activity's scope.
 */
package com.normetra.mobile.features.support

import androidx.activity.ComponentActivity
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCaseImpl
import com.normetra.mobile.data.usecase.HelpSupportLiveChatStatusUseCase
import com.normetra.mobile.data.usecase.HelpSupportLiveChatStatusUseCaseImpl
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCaseImpl
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.click_to_cancel.ClickToCancelEligibilityUseCase
import org.koin.androidx.scope.dsl.activityScope
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

fun supportViewModelsModule() = module {
    // Each argument is resolved by type from the graph when the view model is created.
    viewModel {
        HelpSupportViewModel(
            get<LocationDetailsRepository>(),
            get<ClickToCancelEligibilityUseCase>(),
            get<AnalyticsRepository>(),
            get<HelpSupportLiveChatStatusUseCase>(),
            get<AppFeatures>()
        )
    }
    // Factory definitions build a new instance on every injection, so no status use case holds
    // state shared between consumers.
    factory<LiveChatStatusUseCase> {
        LiveChatStatusUseCaseImpl(
            remoteConfigRepository = get<RemoteConfigRepository>(),
            locationDetailsRepository = get<LocationDetailsRepository>()
        )
    }
    factory<HelpSupportLiveChatStatusUseCase> {
        HelpSupportLiveChatStatusUseCaseImpl(
            remoteConfigRepository = get<RemoteConfigRepository>(),
            locationDetailsRepository = get<LocationDetailsRepository>()
        )
    }
    factory<CancelPhoneStatusUseCase> {
        CancelPhoneStatusUseCaseImpl(get<RemoteConfigRepository>())
    }

    // Resolving this needs the requesting activity's Koin scope, and the navigation module then
    // lives as long as that scope, one per activity.
    activityScope {
        scoped { SupportNavigationModule(get<ComponentActivity>()) }
    }
}
