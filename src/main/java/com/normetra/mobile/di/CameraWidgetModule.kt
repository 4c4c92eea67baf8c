/*
 * Registers a Koin factory that builds the camera widget selection view model for each request.
 */
package com.normetra.mobile.di

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.widgets.camera.selection.CameraWidgetSelectionViewModel
import org.koin.dsl.module

val cameraWidgetModule = module {
    // The second argument is matched by type among the parameters, and the third is taken at index
    // 1.
    factory { params ->
        CameraWidgetSelectionViewModel(
            get<DevicesRepository>(),
            params.get(),
            params[1]
        )
    }
}
