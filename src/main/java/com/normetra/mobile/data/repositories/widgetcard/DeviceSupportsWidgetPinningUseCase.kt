/*
 * Parameterless Boolean check, callable as a function and implementable by a lambda.
 */
package com.normetra.mobile.data.repositories.widgetcard

fun interface DeviceSupportsWidgetPinningUseCase {
    operator fun invoke(): Boolean
}
