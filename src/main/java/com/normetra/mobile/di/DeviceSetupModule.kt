/*
 * Registers Koin factories for the device-setup screens' view models and for the alarm-state use
 * case, so each resolution builds a fresh instance. Repositories come from the container. The view
 * model at the top takes its SavedStateHandle from the caller's parameters, while the others
 * resolve it with get(), so those depend on the container having one available when they are
 * created.
 */
package com.normetra.mobile.di

import androidx.lifecycle.SavedStateHandle
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.GetAlarmStateUseCase
import com.normetra.mobile.data.usecase.GetAlarmStateUseCaseImpl
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.dialog.PairingAcknowledgedDialogViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.dialog.PrePairingDialogViewModel
import com.normetra.mobile.features.device_setup.device_setup_individual.lock.LockInstallCalibrateViewModel
import org.koin.dsl.module

fun deviceSetupModule() = module {
    // The SavedStateHandle must be passed as a parameter when resolving; params.get fails if the
    // caller supplies no SavedStateHandle.
    factory { params ->
        DeviceSetupViewModel(
            sidRepository = get<SidRepository>(),
            devicesRepository = get<DevicesRepository>(),
            eventsRepository = get<EventsRepository>(),
            analyticsRepository = get<AnalyticsRepository>(),
            remoteConfigRepository = get(),
            locationDetailsRepository = get(),
            savedStateHandle = params.get<SavedStateHandle>()
        )
    }

    factory {
        PairingAcknowledgedDialogViewModel(
            savedStateHandle = get()
        )
    }

    factory {
        PrePairingDialogViewModel(
            devicesRepository = get(),
            savedStateHandle = get()
        )
    }

    factory {
        LockInstallCalibrateViewModel(
            savedStateHandle = get(),
            locationDetailsRepository = get()
        )
    }

    // Bound to the GetAlarmStateUseCase interface, so callers asking for the interface receive
    // this implementation, rebuilt on each request.
    factory<GetAlarmStateUseCase> {
        GetAlarmStateUseCaseImpl(locationDetailsRepository = get())
    }
}
