/*
 * Declares an internal marker annotation that is kept at runtime for reflection.
 */
package com.normetra.mobile.widgets.glance.camera.ui

@Retention(AnnotationRetention.RUNTIME)
internal annotation class WidgetPreviews
