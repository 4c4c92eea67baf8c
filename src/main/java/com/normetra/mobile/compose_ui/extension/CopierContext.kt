package com.normetra.mobile.compose_ui.extension

import androidx.compose.ui.graphics.Color

/**
 * A private class holding one colour; it is not referenced in this file.
 */
private data class CopierContext(val primaryColor: Color)
