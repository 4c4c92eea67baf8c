/*
 * Builds an SsColors palette by resolving each named color resource against a Context's resources
 * and current theme, then wrapping each packed ARGB int in a Compose Color. loadColors is the
 * public entry point. It calls the private getColor helper once per palette field, so every value
 * reflects the resource qualifiers, such as night mode, and the theme that the context carries at
 * call time. The result is a snapshot. A later configuration change is not reflected until
 * loadColors runs again with an updated context.
 */
package com.normetra.mobile.compose_ui.theme

import android.content.Context
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.R

/**
 * Resources.getColor(id, theme) resolves theme attribute references inside the color resource
 * using the given theme. For a color state list resource it returns the list's default color. A
 * missing id throws Resources.NotFoundException instead of returning a fallback. Color(Int) reads
 * the int as ARGB, so an int whose top byte is 0xFF gives a fully opaque color with alpha 1.0.
 */
private fun getColor(context: Context, @ColorRes id: Int): Color {
    return Color(context.resources.getColor(id, context.theme))
}

/**
 * Pass a context whose configuration matches the light or dark mode wanted, because that decides
 * which resource variant each lookup picks. Each call does a resource lookup per field and
 * allocates a new SsColors, so a caller that recomposes often should hold on to the result rather
 * than call this repeatedly.
 */
fun loadColors(context: Context): SsColors {

    // Each argument is paired with the resource of the same name by naming convention only. The
    // compiler checks that the R id exists, not that it fits the property, so a copy-paste
    // mismatch compiles silently and shows up only as a wrong color on screen.
    return SsColors(
        bgPage = getColor(context, R.color.bgPage),
        bgPageVar = getColor(context, R.color.bgPageVar),
        bgPageVideoFixed = getColor(context, R.color.bgPageVideoFixed),
        bgSurface = getColor(context, R.color.bgSurface),
        bgSurfaceLow = getColor(context, R.color.bgSurfaceLow),
        bgSurfaceMedium = getColor(context, R.color.bgSurfaceMedium),
        bgSurfaceHigh = getColor(context, R.color.bgSurfaceHigh),
        bgSurfaceVideoFixed = getColor(context, R.color.bgSurfaceVideoFixed),
        bgSurfaceInfo = getColor(context, R.color.bgSurfaceInfo),
        bgSurfaceInfoVar = getColor(context, R.color.bgSurfaceInfoVar),
        bgSurfaceInfoVarContrast = getColor(context, R.color.bgSurfaceInfoVarContrast),
        bgSurfaceError = getColor(context, R.color.bgSurfaceError),
        bgSurfaceWarning = getColor(context, R.color.bgSurfaceWarning),
        bgIllustration = getColor(context, R.color.bgIllustration),
        bgCell = getColor(context, R.color.bgCell),
        bgCellHover = getColor(context, R.color.bgCellHover),
        bgCellAccent = getColor(context, R.color.bgCellAccent),
        bgAlarmSet = getColor(context, R.color.bgAlarmSet),
        bgAlarmAlert = getColor(context, R.color.bgAlarmAlert),
        bgAlarmOff = getColor(context, R.color.bgAlarmOff),
        bgDeviceOff = getColor(context, R.color.bgDeviceOff),
        bgLoading = getColor(context, R.color.bgLoading),
        bgStream = getColor(context, R.color.bgStream),
        bgAlert = getColor(context, R.color.bgAlert),
        bgUpsell = getColor(context, R.color.bgUpsell),
        bgUpsellVar = getColor(context, R.color.bgUpsellVar),

        buttonPrimaryFg = getColor(context, R.color.buttonPrimaryFg),
        buttonAction = getColor(context, R.color.buttonAction),
        buttonActionPressed = getColor(context, R.color.buttonActionPressed),
        buttonDismiss = getColor(context, R.color.buttonDismiss),
        buttonDismissPressed = getColor(context, R.color.buttonDismissPressed),
        buttonAlert = getColor(context, R.color.buttonAlert),
        buttonAlertPressed = getColor(context, R.color.buttonAlertPressed),
        buttonDisabled = getColor(context, R.color.buttonDisabled),
        buttonDisabledBg = getColor(context, R.color.buttonDisabledBg),
        buttonFab = getColor(context, R.color.buttonFab),
        buttonFabInverse = getColor(context, R.color.buttonFabInverse),

        borderLow = getColor(context, R.color.borderLow),
        borderMedium = getColor(context, R.color.borderMedium),
        borderHigh = getColor(context, R.color.borderHigh),
        borderActive = getColor(context, R.color.borderActive),
        borderFocus = getColor(context, R.color.borderFocus),
        borderError = getColor(context, R.color.borderError),
        borderWarning = getColor(context, R.color.borderWarning),
        borderInfo = getColor(context, R.color.borderInfo),

        shapeDefault = getColor(context, R.color.shapeDefault),
        shapeVar = getColor(context, R.color.shapeVar),
        shapeVarLow = getColor(context, R.color.shapeVarLow),
        shapeInverted = getColor(context, R.color.shapeInverted),
        shapeError = getColor(context, R.color.shapeError),
        shapeWhiteFixed = getColor(context, R.color.shapeWhiteFixed),
        shapeInfo = getColor(context, R.color.shapeInfo),
        shapeFocus = getColor(context, R.color.shapeFocus),
        shapeWarning = getColor(context, R.color.shapeWarning),
        shapeOdm = getColor(context, R.color.shapeOdm),

        textPrimary = getColor(context, R.color.textPrimary),
        textPrimaryFixed = getColor(context, R.color.textPrimaryFixed),
        textSecondary = getColor(context, R.color.textSecondary),
        textInfo = getColor(context, R.color.textInfo),
        textPrimaryInverted = getColor(context, R.color.textPrimaryInverted),
        textDisabled = getColor(context, R.color.textDisabled),
        textLoading = getColor(context, R.color.textLoading),
        textError = getColor(context, R.color.textError),
        textWhiteFixed = getColor(context, R.color.textWhiteFixed),
        textOdm = getColor(context, R.color.textOdm),
        textWarningFg = getColor(context, R.color.textWarningFg),

        linkDefault = getColor(context, R.color.linkDefault),
        linkPressed = getColor(context, R.color.linkPressed),
        linkInverted = getColor(context, R.color.linkInverted),
        linkInvertedPressed = getColor(context, R.color.linkInvertedPressed),
        linkDisabled = getColor(context, R.color.linkDisabled),
        linkWarningFg = getColor(context, R.color.linkWarningFg)

    )

}
