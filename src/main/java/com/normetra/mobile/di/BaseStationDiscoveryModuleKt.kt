/*
 * Registers the base station discovery view models and the serial ownership use case, each rebuilt
 * on every request.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.usecase.SerialOwnershipUseCase
import com.normetra.mobile.data.usecase.SerialOwnershipUseCaseImpl
import com.normetra.mobile.features.base_station_discovery.BaseStationDiscoveryViewModel
import com.normetra.mobile.features.base_station_discovery.BaseStationExistingSerialViewModel
import com.normetra.mobile.features.base_station_discovery.BaseStationLocationCheck
import org.koin.dsl.module

fun baseStationDiscoveryModule() = module {
    factory<SerialOwnershipUseCase> {
        // The first dependency comes from the scope with id network-scope-id, so that scope must
        // already exist or resolution fails. The last dependency is the qualified coroutine scope.
        SerialOwnershipUseCaseImpl(
            getScope("network-scope-id").get(),
            get(),
            get(),
            get(KOIN_COROUTINE_SCOPE)
        )
    }
    factory { BaseStationDiscoveryViewModel(get()) }
    // The caller must pass the location check as a parameter.
    factory { params ->
        BaseStationExistingSerialViewModel(
            params.get<BaseStationLocationCheck>(),
            get(),
            get(),
        )
    }
}
