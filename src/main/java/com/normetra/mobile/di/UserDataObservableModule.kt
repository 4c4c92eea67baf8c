/*
 * Koin module exposing two LiveData<String?> bindings from SharedPrefUtils monitors, told apart by
 * qualifier. Each is a factory, so every injection gets its own LiveData.
 */
package com.normetra.mobile.di

import androidx.lifecycle.LiveData
import com.normetra.mobile.utils.SharedPrefUtils
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Consumers must inject with these qualifiers, because both bindings share one type.
 */
val SID_LIVE_DATA: Qualifier = named("sidLiveData")
val UID_LIVE_DATA: Qualifier = named("uidLiveData")

fun userDataObservableModule(): Module = module {
    factory<LiveData<String?>>(SID_LIVE_DATA) {
        SharedPrefUtils.monitorCurrentLocationSid(get())
    }
    factory<LiveData<String?>>(UID_LIVE_DATA) {
        SharedPrefUtils.monitorCurrentUserId(get())
    }
}
