package com.normetra.mobile.compose_ui.extension

import androidx.compose.ui.graphics.Color

/**
 * The colour that copied link spans take (see SpanCopier).
 */
internal data class CopierContext(val primaryColor: Color)
