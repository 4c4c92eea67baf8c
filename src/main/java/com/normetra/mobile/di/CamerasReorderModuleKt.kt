/*
 * Registers a Koin module whose view-model factory builds a CamerasReorderViewModel, resolving
 * each of its six constructor arguments from the Koin graph by type.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.camera_reorder.CamerasReorderViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun camerasReorderViewModelsModule(): Module =
    module {
        viewModel {
            CamerasReorderViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
    }
