/*
 * Registers one AccountSettingsNavigationModule per activity Koin scope, built from that activity,
 * so it lives and ends with it.
 */
package com.normetra.mobile.di

import androidx.activity.ComponentActivity
import com.normetra.mobile.features.manage_account.AccountSettingsNavigationModule
import org.koin.androidx.scope.dsl.activityScope
import org.koin.dsl.module

fun manageAccountModule() = module {
    activityScope {
        scoped { AccountSettingsNavigationModule(get<ComponentActivity>()) }
    }
}
