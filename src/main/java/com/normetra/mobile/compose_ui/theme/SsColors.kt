package com.normetra.mobile.compose_ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The colour tokens of the design system, one for each colour resource of the same name (see loadColors). */
data class SsColors(
    val bgPage: Color,
    val bgPageVar: Color,
    val bgPageVideoFixed: Color,
    val bgSurface: Color,
    val bgSurfaceLow: Color,
    val bgSurfaceMedium: Color,
    val bgSurfaceHigh: Color,
    val bgSurfaceVideoFixed: Color,
    val bgSurfaceInfo: Color,
    val bgSurfaceInfoVar: Color,
    val bgSurfaceInfoVarContrast: Color,
    val bgSurfaceError: Color,
    val bgSurfaceWarning: Color,
    val bgIllustration: Color,
    val bgCell: Color,
    val bgCellHover: Color,
    val bgCellAccent: Color,
    val bgAlarmSet: Color,
    val bgAlarmAlert: Color,
    val bgAlarmOff: Color,
    val bgDeviceOff: Color,
    val bgLoading: Color,
    val bgStream: Color,
    val bgAlert: Color,
    val bgUpsell: Color,
    val bgUpsellVar: Color,
    val buttonPrimaryFg: Color,
    val buttonAction: Color,
    val buttonActionPressed: Color,
    val buttonDismiss: Color,
    val buttonDismissPressed: Color,
    val buttonAlert: Color,
    val buttonAlertPressed: Color,
    val buttonDisabled: Color,
    val buttonDisabledBg: Color,
    val buttonFab: Color,
    val buttonFabInverse: Color,
    val borderLow: Color,
    val borderMedium: Color,
    val borderHigh: Color,
    val borderActive: Color,
    val borderFocus: Color,
    val borderError: Color,
    val borderWarning: Color,
    val borderInfo: Color,
    val shapeDefault: Color,
    val shapeVar: Color,
    val shapeVarLow: Color,
    val shapeInverted: Color,
    val shapeError: Color,
    val shapeWhiteFixed: Color,
    val shapeInfo: Color,
    val shapeFocus: Color,
    val shapeWarning: Color,
    val shapeOdm: Color,
    val textPrimary: Color,
    val textPrimaryFixed: Color,
    val textSecondary: Color,
    val textInfo: Color,
    val textPrimaryInverted: Color,
    val textDisabled: Color,
    val textLoading: Color,
    val textError: Color,
    val textWhiteFixed: Color,
    val textOdm: Color,
    val textWarningFg: Color,
    val linkDefault: Color,
    val linkPressed: Color,
    val linkInverted: Color,
    val linkInvertedPressed: Color,
    val linkDisabled: Color,
    val linkWarningFg: Color,
) {
    /** The default shape colour, read by icons and dividers under the name `shape`. */
    val shape: Color
        get() = shapeDefault

    /** Foreground tokens under their older names: primary, secondary and active (enabled) content. */
    val fgPrimary: Color
        get() = textPrimary
    val fgSecondary: Color
        get() = textSecondary
    val fgActive: Color
        get() = textPrimary

    /** Material-style names read by the Glance widgets: the surface, content on it and the accent. */
    val surface: Color
        get() = bgSurface
    val onSurface: Color
        get() = textPrimary
    val primary: Color
        get() = buttonAction
}

val LocalSsColors = staticCompositionLocalOf<SsColors> { error("SsColors are provided by SsTheme") }
