/*
 * Renders text for Glance widgets by drawing it into a bitmap and showing that bitmap as an Image,
 * so a bundled font, letter spacing and line limits can be applied. SsGlanceText unpacks a Glance
 * TextStyle into a font resource, a size and a color resolved against the current context, then
 * passes them to the private GlanceText. GlanceText calls textAsBitmapStaticLayout to measure,
 * wrap and draw the text. Only Normal, Medium and Bold weights map to a font; any other weight,
 * including a null one, throws IllegalArgumentException.
 */
package com.normetra.mobile.widgets.glance.composables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.FontRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.TypedValueCompat
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.text.FontWeight
import androidx.glance.text.TextStyle
import com.normetra.mobile.R
import kotlin.math.ceil

@Composable
fun SsGlanceText(
    text: String,
    style: TextStyle,
    maxWidthDp: Dp? = null,
    maxLines: Int? = null,
    modifier: GlanceModifier = GlanceModifier,
    letterSpacing: TextUnit = 0.04.sp
) {
    val font = getFontFromTextStyle(style)
    val fontSize = getFontSizeFromTextStyle(style)
    val colorProvider = getColorProviderFromTextStyle(style)

    val context = LocalContext.current
    // The color is resolved once here and baked into the bitmap, so the image keeps this color
    // until the widget is composed again.
    val color = colorProvider.getColor(context)

    GlanceText(
        text = text,
        font = font,
        fontSize = fontSize,
        letterSpacing = letterSpacing,
        maxWidthDp = maxWidthDp,
        maxLines = maxLines,
        color = color,
        modifier = modifier
    )
}

private fun getFontFromTextStyle(textStyle: TextStyle): Int = when (textStyle.fontWeight) {
    FontWeight.Normal -> R.font.simpli_sans_regular
    FontWeight.Medium -> R.font.simpli_sans_medium
    FontWeight.Bold -> R.font.simpli_sans_bold
    else -> throw IllegalArgumentException("Unsupported font weight: ${textStyle.fontWeight}")
}

/**
 * A missing font size, or one whose value is NaN, falls back to 14.sp.
 */
private fun getFontSizeFromTextStyle(textStyle: TextStyle) = textStyle.fontSize?.takeIf { !it.value.isNaN() } ?: 14.sp

private fun getColorProviderFromTextStyle(textStyle: TextStyle) = textStyle.color

@Composable
private fun GlanceText(
    text: String,
    @FontRes font: Int,
    fontSize: TextUnit,
    letterSpacing: TextUnit,
    maxWidthDp: Dp? = null,
    maxLines: Int? = null,
    ellipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END,
    alignment: Layout.Alignment? = Layout.Alignment.ALIGN_NORMAL,
    color: androidx.compose.ui.graphics.Color,
    modifier: GlanceModifier = GlanceModifier
) {
    val context = LocalContext.current

    Image(
        provider = ImageProvider(
            bitmap = textAsBitmapStaticLayout(
                context = context,
                text = text,
                fontSize = fontSize,
                color = color,
                font = font,
                letterSpacing = letterSpacing.value,
                maxWidthDp = maxWidthDp,
                maxLines = maxLines,
                ellipsize = ellipsize,
                alignment = alignment
            )
        ),
        contentDescription = null,
        modifier = modifier
    )
}

private fun textAsBitmapStaticLayout(
    context: Context,
    text: CharSequence,
    fontSize: TextUnit,
    color: androidx.compose.ui.graphics.Color,
    @FontRes font: Int,
    letterSpacing: Float,
    maxWidthDp: Dp?,
    maxLines: Int?,
    ellipsize: TextUtils.TruncateAt?,
    alignment: Layout.Alignment?
): Bitmap {
    val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        // Converting from sp through the display metrics applies the user's font scale to the
        // bitmap text.
        textSize = TypedValueCompat.spToPx(fontSize.value, context.resources.displayMetrics)
        this.color = color.toArgb()
        this.letterSpacing = letterSpacing
        typeface = ResourcesCompat.getFont(context, font)
    }

    // This is the width the whole text needs on a single line, rounded up. Coercing it to at least
    // 1 gives empty text a usable width.
    val textWidthPx = ceil(Layout.getDesiredWidth(text, textPaint)).toInt().coerceAtLeast(1)
    // Without maxWidthDp the limit equals the text's own width, so the text breaks only at
    // explicit newlines. For example, 100dp at density 2.0 gives 200px; text 350px wide is then
    // wrapped at 200px.
    val maxAllowedWidthPx =
        maxWidthDp?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                it.value,
                context.resources.displayMetrics
            ).toInt()
        } ?: textWidthPx

    // The floor of 1 covers a maxWidthDp that converts to 0 or less.
    val finalWidth = textWidthPx.coerceAtMost(maxAllowedWidthPx).coerceAtLeast(1)

    val staticLayoutBuilder = StaticLayout.Builder
        .obtain(text, 0, text.length, textPaint, finalWidth)
        .setAlignment(alignment!!)
        .setIncludePad(false)  // Drop the extra font padding above and below the text
        .setLineSpacing(
            /* spacingAdd= */ 0f,
            /* spacingMultiplier= */ 1f
        )

    // Ellipsizing is set only together with a line limit. Without maxLines every wrapped line is
    // drawn.
    if (maxLines != null) {
        staticLayoutBuilder.setMaxLines(maxLines)
        staticLayoutBuilder.setEllipsize(ellipsize)
    }

    val staticLayout = staticLayoutBuilder.build()

    // Create bitmap with the actual height of the layout
    val height = staticLayout.height.coerceAtLeast(1)
    // Bitmap.createBitmap rejects zero dimensions, so both sides are kept at 1 or more.
    val width = staticLayout.width.coerceAtLeast(1)

    val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(image)
    // Glyphs are drawn from the top-left corner. The rest of the ARGB_8888 bitmap stays
    // transparent.
    staticLayout.draw(canvas)

    return image
}
