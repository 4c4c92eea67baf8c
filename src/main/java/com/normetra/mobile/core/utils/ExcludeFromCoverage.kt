package com.normetra.mobile.core.utils

/**
 * A marker annotation used to exclude classes and functions
 * from code coverage reporting.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeFromCoverage
