/*
 * Switches to another API environment by rebuilding the network scope first, then running
 * setupOtel for the same environment.
 */
package com.normetra.mobile.di

import com.normetra.mobile.analytics.ssotel.setupOtel
import com.normetra.mobile.utils.ApiEnvironment
import org.koin.core.Koin

fun Koin.reloadEnvironment(apiEnvironment: ApiEnvironment) {
    reloadNetworkScope(apiEnvironment)
    setupOtel(apiEnvironment)
}
