/*
 * Defines a Koin module whose factory builds a new ReminderViewModel on each request. It passes in
 * the network manager, the SharedPreferences registered under the USER_ACTIONS_PREFS qualifier,
 * and the user account repository.
 */
@file:JvmName("ArmingRemindersViewModelsModuleKt")

package com.normetra.mobile.di

import android.content.SharedPreferences
import com.normetra.mobile.data.network.manager.arming_reminders.ArmingReminderNetworkManager
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.features.arming_reminders.viewmodels.ReminderViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun armingRemindersViewModelsModule(): Module {
    return module {
        factory<ReminderViewModel> {
            ReminderViewModel(
                get<ArmingReminderNetworkManager>(),
                get<SharedPreferences>(USER_ACTIONS_PREFS),
                get<UserAccountRepository>()
            )
        }
    }
}
