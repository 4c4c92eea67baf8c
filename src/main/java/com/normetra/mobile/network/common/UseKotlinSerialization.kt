package com.normetra.mobile.network.common

/**
 * Tells the Retrofit client to use Kotlin Serialization instead of the default converter.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class UseKotlinSerialization
