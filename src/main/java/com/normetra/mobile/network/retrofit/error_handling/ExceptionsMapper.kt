package com.normetra.mobile.network.retrofit.error_handling

import kotlin.reflect.KClass

/**
 * Names the [HttpExceptionMapper] that turns this service method's error responses into
 * exceptions. [com.normetra.mobile.network.retrofit.LoggedCall] reads it at run time and builds the
 * mapper through its first constructor, with the invoked method's arguments.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExceptionsMapper(val value: KClass<out HttpExceptionMapper>)
