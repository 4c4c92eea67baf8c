package com.normetra.mobile.compose_ui.theme

import androidx.compose.ui.graphics.Color

// Fixed palette colours, the same values as the ss_* colour resources.
val ssWhite = Color(0xFFFFFFFF)
val ssBlack = Color(0xFF000000)
val ssTransparent = Color(0x00000000)
val ssBlueBase = Color(0xFF1E63C4)
val ssGrayBasic = Color(0xFF9E9E9E)
val ssGrayMedium = Color(0xFF9E9E9E)
val ssGrayDark = Color(0xFF424242)
val ssSlateBase = Color(0xFF455A64)
val ssRedBase = Color(0xFFD32F2F)
val ssPrimaryButton = Color(0xFF1565C0)

// The same colours under the names that other callers use.
@get:JvmName("getSsWhiteColor")
val SsWhite = ssWhite
@get:JvmName("getSsGrayDarkColor")
val SsGrayDark = ssGrayDark
@get:JvmName("getSsRedBaseColor")
val SsRedBase = ssRedBase
val SsBlueBase10 = ssBlueBase.copy(alpha = 0.1f)
