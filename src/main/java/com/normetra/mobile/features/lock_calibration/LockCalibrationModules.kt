/*
 * Declares a Koin module that builds the four lock calibration view models and an activity-scoped
 * navigation module. Repositories and use cases are resolved from the container with get(), while
 * each view model's SavedStateHandle is taken from the parameters passed at injection, so callers
 * must supply it.
 */
package com.normetra.mobile.features.lock_calibration

import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavigationModule
import org.koin.androidx.scope.dsl.activityScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun lockCalibrationViewModelsModule() = module {
    viewModel { params ->
        LockCalibrationViewModel(
            fetchLatestLockDataUseCase = get(),
            analyticsRepository = get(),
            savedStateHandle = params.get()
        )
    }

    viewModel { params ->
        LockCalibrationInProgressViewModel(
            savedStateHandle = params.get(),
            analyticsRepository = get(),
            locationDetailsRepository = get(),
            lockRepository = get()
        )
    }

    viewModel { params ->
        LockCalibrationConfirmationViewModel(
            savedStateHandle = params.get(),
            locationDetailsRepository = get(),
            lockRepository = get(),
            devicesRepository = get(),
            analyticsRepository = get()
        )
    }

    viewModel { params ->
        LockCalibrationResetViewModel(
            lockControlUseCase = get(),
            savedStateHandle = params.get()
        )
    }

    // One LockCalibrationNavigationModule is created per activity scope and reused within that
    // scope.
    activityScope {
        scoped { LockCalibrationNavigationModule(get()) }
    }
}
