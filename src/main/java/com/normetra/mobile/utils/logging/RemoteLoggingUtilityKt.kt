package com.normetra.mobile.utils.logging

import android.app.Application
import com.bugfender.sdk.Bugfender
import com.normetra.mobile.utils.Vars
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils

const val HTTP_LOGGING_INTERCEPTOR = "HttpLoggingInterceptor"
val tagsToSkipList: ArrayList<String> = arrayListOf("mbedTLS")

fun initializeRemoteLogging(application: Application) {
    Bugfender.init(application, Vars.BUG_FENDER_KEY, true)
    Bugfender.enableCrashReporting()

    // If necessary Bugfender can track what a user clicks on throughout the experience if enabled.
    if (RemoteConfigUtils.isUiEventLoggingEnabled()) {
        Bugfender.enableUIEventLogging(application)
    }

    // Enable logcat logging to pull knowledge points wherever logcat was used to offer some insight prior to release
    Bugfender.enableLogcatLogging { log ->
        if (tagsToSkipList.isNotEmpty()) {
            tagsToSkipList.forEach {
                if (log.tag == it) {
                    return@enableLogcatLogging null
                }
            }
        }

        log.takeIf { log.tag != HTTP_LOGGING_INTERCEPTOR }
    }
}
