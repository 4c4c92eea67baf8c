/*
 * Declares a marker annotation with runtime retention, so reflection can see it.
 */
package com.normetra.mobile.network.yodaservice.responses

@Retention(AnnotationRetention.RUNTIME)
annotation class JsonUrlWrapper
