/*
 * Maps Contentful colour token strings to colours from the current SsTheme palette, falling back
 * to a caller-given default. The receiver form below forwards to the same lookup.
 */
package com.normetra.mobile.contentful.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.theme.SsTheme
import timber.log.Timber

/**
 * Must run inside composition because it reads SsTheme.colors. For example, "text/error" yields
 * SsTheme.colors.textError, while "text/warn" logs a warning and returns default.
 */
@Composable
fun fromContentfulColor(key: String?, default: Color = Color.Unspecified): Color {
  return when (key) {
    // Only null or exactly "" return default without logging. A whitespace-only token falls
    // through to the else branch.
    null, "" -> default
    "bg/page" -> SsTheme.colors.bgPage
    "bg/surface" -> SsTheme.colors.bgSurface
    "bg/surface-low" -> SsTheme.colors.bgSurfaceLow
    "bg/surface-medium" -> SsTheme.colors.bgSurfaceMedium
    "bg/surface-high" -> SsTheme.colors.bgSurfaceHigh
    "bg/surface-info" -> SsTheme.colors.bgSurfaceInfo
    "bg/surface-error" -> SsTheme.colors.bgSurfaceError
    "bg/page-var" -> SsTheme.colors.bgPageVar
    "bg/page-light" -> SsTheme.colors.bgPageVar
    "bg/illustration" -> SsTheme.colors.bgIllustration
    "text/primary" -> SsTheme.colors.textPrimary
    "text/secondary" -> SsTheme.colors.textSecondary
    "text/info" -> SsTheme.colors.textInfo
    "text/error" -> SsTheme.colors.textError
    "shape" -> SsTheme.colors.shape
    else -> {
      // Unknown tokens are logged, not thrown, so new content values render with the default
      // instead of failing.
      Timber.w("Unknown Contentful color $key")
      default
    }
  }
}

/** The colour token as receiver, for the screens that read a model's colour field. */
@Composable
@JvmName("fromContentfulColorOf")
fun String?.fromContentfulColor(default: Color = Color.Unspecified): Color = fromContentfulColor(this, default)
