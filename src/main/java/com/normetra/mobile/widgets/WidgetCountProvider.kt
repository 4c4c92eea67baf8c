/*
 * Reports how many app widgets are placed for a given provider class.
 */
package com.normetra.mobile.widgets

interface WidgetCountProvider {
    fun getWidgetCount(providerClass: Class<*>): Int
}
