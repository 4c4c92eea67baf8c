/*
 * Wraps Material3 Text once for each named style in the SsTheme typography. Each wrapper fixes the
 * style and, except ToolbarText, passes color, alignment, overflow, line limit and the layout
 * callback through unchanged. The text arrives as a CharSequence, and each wrapper branches on its
 * runtime type because Text has separate overloads for String and AnnotatedString. The label
 * wrappers always uppercase the text, and BodyXsText does so when asked. BodyLargeText and
 * BodyMediumText also accept a Spanned by converting it first. ToolbarText lets the caller choose
 * the style but holds the text to one ellipsized line.
 */
package com.normetra.mobile.compose_ui.theme

import android.text.Spanned
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import com.normetra.mobile.compose_ui.extension.toAnnotatedString

/**
 * Renders text in the display style. Color defaults to the theme's primary text color, read from
 * SsTheme when the call is composed. The other defaults mean no alignment override, clipping on
 * overflow and no line limit. Most wrappers below repeat this parameter list and these defaults.
 */
@Composable
fun DisplayText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The when is used as a statement, so it does not have to cover every case. A CharSequence
    // that is neither a String nor an AnnotatedString, such as a StringBuilder or a Spanned,
    // matches no branch, and the composable emits nothing.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.display,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.display,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * Same contract as DisplayText, with the headlineLarge style. For example, maxLines = 2 with
 * overflow = TextOverflow.Ellipsis ends a long headline on its second line with an ellipsis
 * instead of clipping it.
 */
@Composable
fun HeadlineLargeText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The two branches pass the same arguments and differ only in the type of the text. A change
    // to one branch, such as forwarding a new parameter, has to be copied to the other, or String
    // and AnnotatedString callers will render differently.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.headlineLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.headlineLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The headlineMedium variant. onTextLayout receives the TextLayoutResult after each layout, so a
 * caller can read lineCount or hasVisualOverflow, for instance to decide whether maxLines cut the
 * text short.
 */
@Composable
fun HeadlineMediumText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Span styles inside an AnnotatedString take precedence over the headlineMedium style and the
    // color argument, but only within their ranges. The style and color passed here apply to all
    // text outside those spans.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.headlineMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.headlineMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The titleLarge variant. Leaving textAlign null lets Text use the alignment carried by the style
 * rather than forcing a new one.
 */
@Composable
fun TitleLargeText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The title wrappers pass the text through without changing its case. Only the label wrappers,
    // and BodyXsText on request, uppercase it.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The titleMedium variant. This style is also what ToolbarText uses when its caller passes no
 * style.
 */
@Composable
fun TitleMediumText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Material3 Text uses a specified color argument ahead of the style's own color. Only
    // Color.Unspecified, the default in HintText, lets the style's color show through.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The titleSmall variant. maxLines defaults to Int.MAX_VALUE, which in practice means no line
 * limit, so the overflow setting only takes effect once a caller lowers maxLines or limits the
 * height through the modifier.
 */
@Composable
fun TitleSmallText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleSmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.titleSmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The titleXs variant. Like its siblings it accepts any CharSequence, but only a String or an
 * AnnotatedString reaches a Text call.
 */
@Composable
fun TitleXsText(
	text: CharSequence,
	modifier: Modifier = Modifier,
	color: Color = SsTheme.colors.textPrimary,
	textAlign: TextAlign? = null,
	overflow: TextOverflow = TextOverflow.Clip,
	maxLines: Int = Int.MAX_VALUE,
	onTextLayout: (TextLayoutResult) -> Unit = {},
) {
	when (text) {
		is String -> Text(
			text = text,
			modifier = modifier,
			style = SsTheme.typography.titleXs,
			color = color,
			textAlign = textAlign,
			overflow = overflow,
			maxLines = maxLines,
			onTextLayout = onTextLayout,
		)
		is AnnotatedString -> Text(
			text = text,
			modifier = modifier,
			style = SsTheme.typography.titleXs,
			color = color,
			textAlign = textAlign,
			overflow = overflow,
			maxLines = maxLines,
			onTextLayout = onTextLayout,
		)
	}
}

/**
 * The labelSmall variant, which always shows its text in upper case, however the caller wrote it.
 */
@Composable
fun LabelSmallText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The two branches uppercase differently. String.uppercase() ignores the device locale, while
    // AnnotatedString.toUpperCase() uses the current locale list and keeps the span styles. Under
    // a Turkish locale, "istanbul" becomes "ISTANBUL" as a String but "İSTANBUL" as an
    // AnnotatedString.
    when (text) {
        is String -> Text(
            text = text.uppercase(),
            modifier = modifier,
            style = SsTheme.typography.labelSmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text.toUpperCase(),
            modifier = modifier,
            style = SsTheme.typography.labelSmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The labelLarge variant, with the same forced upper case as LabelSmallText.
 */
@Composable
fun LabelLargeText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Uppercasing runs each time this call recomposes. A String "ok" reaches Text as "OK", and an
    // empty string stays empty.
    when (text) {
        is String -> Text(
            text = text.uppercase(),
            modifier = modifier,
            style = SsTheme.typography.labelLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text.toUpperCase(),
            modifier = modifier,
            style = SsTheme.typography.labelLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The labelMedium variant. No parameter turns the upper case off, unlike the flag in BodyXsText,
 * so callers that need mixed case have to use another wrapper.
 */
@Composable
fun LabelMediumText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // When "ß" is uppercased it becomes "SS", so the text grows by one character. This is why the
    // AnnotatedString branch relies on toUpperCase rather than changing the characters in place,
    // keeping its spans attached to the text.
    when (text) {
        is String -> Text(
            text = text.uppercase(),
            modifier = modifier,
            style = SsTheme.typography.labelMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text.toUpperCase(),
            modifier = modifier,
            style = SsTheme.typography.labelMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodyLarge variant. It is one of two wrappers, with BodyMediumText, that also accept an
 * android.text.Spanned, such as the styled text returned by Html.fromHtml.
 */
@Composable
fun BodyLargeText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A String is not a Spanned, and an AnnotatedString is not one either, so each input matches
    // at most one branch. A Spanned is converted by toAnnotatedString before it reaches Text,
    // because Material3 Text has no overload that takes platform spans.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is Spanned -> Text(
            text = text.toAnnotatedString(),
            modifier = modifier,
            style = SsTheme.typography.bodyLarge,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bold counterpart of BodyLargeText, using bodyLargeBold. It has no Spanned branch, so a
 * Spanned passed here renders nothing.
 */
@Composable
fun BodyLargeBoldText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // Apart from the style, the two branches match BodyLargeText. Any emphasis comes from
    // bodyLargeBold, not from a font weight set in this code.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyLargeBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyLargeBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodyMediumBold variant, which takes the same parameters as BodyMediumText but handles only
 * String and AnnotatedString.
 */
@Composable
fun BodyMediumBoldText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A caller that needs bold text mixed with other weights should pass an AnnotatedString with
    // its own span styles. Those spans still override bodyMediumBold within their ranges.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyMediumBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyMediumBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodyMedium variant, with the same three-way dispatch as BodyLargeText.
 */
@Composable
fun BodyMediumText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // As in BodyLargeText, the Spanned branch is the only one that rebuilds the text before it is
    // shown. String and AnnotatedString go to Text unchanged.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodyMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is Spanned -> Text(
            text = text.toAnnotatedString(),
            modifier = modifier,
            style = SsTheme.typography.bodyMedium,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodyXs variant, with an opt-in upperCase flag. The flag sits between textAlign and overflow,
 * so a call that passes the shared parameters by position would shift by one here. Named arguments
 * avoid that.
 */
@Composable
fun BodyXsText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    upperCase: Boolean = false,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // With upperCase false, the text passes through unchanged. With upperCase true, "Due today"
    // becomes "DUE TODAY", through the same String and AnnotatedString uppercasing calls as the
    // label wrappers.
    when (text) {
        is String -> Text(
            text = if (upperCase) text.uppercase() else text,
            modifier = modifier,
            style = SsTheme.typography.bodyXs,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = if (upperCase) text.toUpperCase() else text,
            modifier = modifier,
            style = SsTheme.typography.bodyXs,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodySmall variant, with the shared parameters and no change of case.
 */
@Composable
fun BodySmallText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodySmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodySmall,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The bodySmallBold variant. Like the other bold body wrappers, it does not accept a Spanned.
 */
@Composable
fun BodySmallBoldText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodySmallBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.bodySmallBold,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The hint variant. Its color defaults to Color.Unspecified instead of textPrimary, so Material3
 * Text takes the color from the hint style, or from LocalContentColor if the style leaves color
 * unspecified too.
 */
@Composable
fun HintText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // A caller that passes an explicit color here replaces the hint style's color for the whole
    // text, as in the other wrappers.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.hint,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.hint,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * The button variant. Unlike the label wrappers it does not change case, so buttons show the
 * caller's text exactly as written.
 */
@Composable
fun ButtonText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.button,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = SsTheme.typography.button,
            color = color,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            onTextLayout = onTextLayout,
        )
    }
}

/**
 * Unlike the other wrappers, the style is a parameter defaulting to titleMedium, and alignment,
 * overflow, line count and the layout callback are not exposed. The text is always a single line
 * that ends in an ellipsis when it does not fit.
 */
@Composable
fun ToolbarText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = SsTheme.colors.textPrimary,
    style: TextStyle = SsTheme.typography.titleMedium
) {
    // maxLines = 1 with TextOverflow.Ellipsis makes a title wider than the space it gets show its
    // start followed by an ellipsis rather than wrap onto a second line. Other CharSequence types,
    // as elsewhere, match no branch.
    when (text) {
        is String -> Text(
            text = text,
            modifier = modifier,
            style = style,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        is AnnotatedString -> Text(
            text = text,
            modifier = modifier,
            style = style,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
