/*
 * Builds a Koin module that registers the camera troubleshooting view models and a resource
 * factory as factories, so each injection creates a new instance. Screen-specific values arrive as
 * positional parameters, and the remaining dependencies are resolved by type.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootResourceFactory
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootDetailsViewModel
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootListViewModel
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootModelPickerViewModel
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootViewModel
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun cameraTroubleshootModule() = module {
    factory { params ->
        CameraTroubleshootListViewModel(params.get(0))
    }

    factory {
        // The debug flag is read whenever an instance is built, so a change affects only instances
        // created afterwards.
        CameraTroubleshootModelPickerViewModel(
            get(),
            get(),
            get(),
            DebugFlagUtils.isMockingbirdEnabled
        )
    }

    // Callers must supply four parameters in constructor order, and the last two arguments come
    // from the container.
    factory { params ->
        CameraTroubleshootDetailsViewModel(
            params.get(0),
            params.get(1),
            params.get(2),
            params.get(3),
            get(),
            get()
        )
    }

    factory {
        // Needs Koin started with an Android context.
        CameraTroubleshootResourceFactory(androidContext())
    }

    // Takes six caller parameters in order, then three container lookups.
    factory { params ->
        CameraTroubleshootViewModel(
            params.get(0),
            params.get(1),
            params.get(2),
            params.get(3),
            params.get(4),
            params.get(5),
            get(),
            get(),
            get()
        )
    }
}
