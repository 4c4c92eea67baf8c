/*
 * Registers shared utilities in a Koin module. A main-looper Handler and an IO CoroutineScope are
 * bound under string qualifiers, and service interfaces are bound to their implementations.
 * Bindings declared with single are built once and shared by every resolution in the container,
 * while factory bindings build a fresh instance on each request. Each argument passed as get() is
 * resolved by the constructor parameter's type, so that type must be bound in some loaded module.
 */
package com.normetra.mobile.di

import android.os.Handler
import android.os.Looper
import com.normetra.mobile.analytics.amplitude.AmplitudeDecodingFailureHandler
import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.analytics.amplitude.AmplitudeManagerImpl
import com.normetra.mobile.compose_ui.StringResourceTypeProviderImpl
import com.normetra.mobile.compose_ui.utility.StringResourceTypeProvider
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.BuildVersionProvider
import com.normetra.mobile.core.BuildVersionProviderImpl
import com.normetra.mobile.data.usecase.DeviceIdUseCase
import com.normetra.mobile.data.usecase.DeviceIdUseCaseImpl
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusService
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusServiceImpl
import com.normetra.mobile.utils.arming.ArmingUtility
import com.normetra.mobile.utils.arming.ArmingUtilityImpl
import com.normetra.mobile.utils.sensor_limit_provider.DeviceLimitProvider
import com.normetra.mobile.utils.sensor_limit_provider.DeviceLimitProviderImpl
import com.normetra.mobile.utils.uri.UriWrapper
import com.normetra.mobile.utils.uri.UriWrapperImpl
import com.normetra.mobile.utils.view_tracer.ViewTracer
import com.normetra.mobile.utils.view_tracer.ViewTracerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose

/**
 * Consumers must ask with named() of these exact strings, since an unqualified Handler or
 * CoroutineScope lookup will not match these definitions.
 */
const val COROUTINE_SCOPE_IO = "coroutine_scope_io"
const val HANDLER_MAIN_LOOPER = "handler_main_looper"

fun utilityModule(): Module = module {
    // A new Handler is built on each injection, but all of them post to the main thread's looper.
    factory<Handler>(named(HANDLER_MAIN_LOOPER)) { Handler(Looper.getMainLooper()) }
    // Each IO scope is cancelled when its definition is closed
    factory<CoroutineScope>(named(COROUTINE_SCOPE_IO)) { CoroutineScope(Dispatchers.IO) }
        .onClose { it?.cancel() }
    // These singles keep one instance for the whole container, so any state they hold is shared by
    // every consumer.
    single<BuildVersionProvider> { BuildVersionProviderImpl() }
    single<UriWrapper> { UriWrapperImpl() }
    single<ArmingUtility> { ArmingUtilityImpl(get()) }
    single<AmplitudeManager> { AmplitudeManagerImpl(get()) }
    single<ViewTracer> { ViewTracerImpl(get()) }
    // androidContext() supplies the Context given at Koin start-up and fails if none was given
    // there.
    factory<DeviceIdUseCase> { DeviceIdUseCaseImpl(androidContext()) }
    factory<ArmingReminderPushNotificationPermissionStatusService> {
        ArmingReminderPushNotificationPermissionStatusServiceImpl(androidContext())
    }
    // One shared instance serves every DecodingFailureHandler request.
    single<DecodingFailureHandler> { AmplitudeDecodingFailureHandler(get()) }
    factory<DeviceLimitProvider> { DeviceLimitProviderImpl() }

    // The explicit type argument pins the dependency to ContentfulStringCatalog, which must be
    // bound elsewhere for this to resolve.
    factory<StringResourceTypeProvider> { StringResourceTypeProviderImpl(get<ContentfulStringCatalog>()) }
}
