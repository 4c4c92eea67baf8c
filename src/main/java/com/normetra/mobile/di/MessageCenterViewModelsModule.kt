/*
 * Registers the message center view model, taking its repository from the main graph and its
 * client from the "network-scope-id" scope.
 */
package com.normetra.mobile.di

import com.normetra.mobile.features.message_center.AppMessageCenterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun messageCenterViewModelsModule() =
    module {
        viewModel {
            AppMessageCenterViewModel(
                locationDetailsRepository = get(),
                yodaClient = getScope("network-scope-id").get(),
            )
        }
    }
