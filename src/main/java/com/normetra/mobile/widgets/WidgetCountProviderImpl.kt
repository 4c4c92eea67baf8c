/*
 * Counts placed widgets by asking AppWidgetManager for the ids bound to the provider class's
 * component.
 */
package com.normetra.mobile.widgets

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

class WidgetCountProviderImpl(
  val context: Context
) : WidgetCountProvider {

  val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)

  override fun getWidgetCount(providerClass: Class<*>): Int {
    val componentName = ComponentName(context, providerClass)
    // When no widget of that class is placed, this returns zero.
    val ids = appWidgetManager.getAppWidgetIds(componentName)
    return ids.size
  }
}
