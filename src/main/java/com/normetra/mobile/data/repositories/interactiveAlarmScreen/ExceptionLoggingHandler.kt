/*
 * A coroutine context element that catches uncaught coroutine exceptions and passes each one to
 * the repository's static log function.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionLoggingHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * The context argument is ignored, and only the throwable is logged.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        InteractiveAlarmExperienceRepositoryImpl.log(exception)
    }
}
