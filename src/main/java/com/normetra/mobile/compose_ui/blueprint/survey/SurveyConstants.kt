/*
 * Module-internal limits for survey titles: at most two lines and a length of 45.
 */
package com.normetra.mobile.compose_ui.blueprint.survey

internal const val TITLE_MAX_LINES = 2

internal const val TITLE_MAX_LENGTH = 45
