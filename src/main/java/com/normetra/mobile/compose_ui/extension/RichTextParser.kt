package com.normetra.mobile.compose_ui.extension

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import java.util.Locale

/*
Single Rich Text Parser
-----------------------
This parser unifies markdown and custom bullet handling into one AnnotatedString builder.

Supported markdown:
- **bold**, _italic_, ~strikethrough~, [text](url)
Custom tags:
- <blue>text</blue> (theme color: textInfo)
- <red>text</red> (theme color: textError)
- <b>text</b> (semi-bold)

Bullets:
- Lines that start with "*" (after optional leading spaces) render as bullet items.
- This requires the asterisk to be AFTER optional leading spaces, and NOT part of "**".
- Hanging indent bullet paragraph style is applied to bullet lines.

 Line separator (U+2028) handling:
- Any U+2028 (LINE SEPARATOR) characters are replaced with a newline prior to parsing.

Notes:
- Tag names are matched locale-safely (java.util.Locale.ROOT).
- Colors are resolved through the provideColor callback.

This file contains only the parser and developer-only preview composables.
*/

/**
 * Converts styled text (bullets + limited markdown/XML) to AnnotatedString.
 *
 * Supported markdown:
 * - **bold**, _italic_, ~strikethrough~, [label](url)
 *
 * Custom tags:
 * - <blue>text</blue> → theme textInfo color
 * - <red>text</red>   → theme textError color
 * - <b>text</b>       → semi-bold
 *
 * Bullets:
 * - Lines that start with "*" (after optional leading spaces) render as hanging-indent bullets.
 *
 * Note: Replaces any Unicode U+2028 (LINE SEPARATOR) characters with '\n'.
 */
fun CharSequence.parseRichText(context: Context): AnnotatedString {
    // Colors come from resource ids resolved against the Context's current theme, so the same text
    // can render with different colors under different themes.
    return this.parseRichText { id -> Color(context.resources.getColor(id, context.theme)) }
}

/** Recognizes lines that start with optional leading whitespace and a single '*' (not "**"). */
val bulletPattern = Regex("(?m)^\\s*\\*(?!\\*)(.*?)(?=\\n|$)")

/** Regex that matches the Unicode LINE SEPARATOR U+2028. */
val lineSeparator = Regex(Regex.escapeReplacement("\u2028"))

/**
 * Overload that accepts a custom color resolver.
 * This allows you to provide a mapping from color resource ids to Compose [Color]s.
 */
fun CharSequence.parseRichText(provideColor: (Int) -> Color): AnnotatedString {
    // Runs before bullet detection so a U+2028 splits lines the same way a '\n' does for the (?m)
    // anchors.
    val text = this.replace(lineSeparator, "\n")
    val spannable = AnnotatedString.Builder()
    // Group 1: tag name (<blue>, <red>, <b>)
    // Group 2: inner HTML text
    // Group 3: **bold** text
    // Group 4: _italic_ text
    // Group 5: ~strikethrough~ text
    // Group 6: [link text]
    // Group 7: (link url)
    // Group 8: plain text chunk
    // Group 9: fallback single character
    val matches = bulletPattern.findAll(text)
    var cursor = 0

    for (match in matches) {
        // Append non-bullet line(s) before this bullet
        if (cursor > match.range.first) cursor = match.range.first
        if (cursor < match.range.first) {
            val lineText = text.substring(cursor, match.range.first)
            // Leading and trailing whitespace is trimmed, so indentation and blank lines between
            // bullets are dropped rather than rendered.
            val trimmedLine = lineText.trim().toString()
            if (trimmedLine.isNotEmpty()) {
                spannable.appendStyledLine(trimmedLine, provideColor)
                // Only one break is kept even when the chunk ends in several newlines, because the
                // trimmed text has lost the rest.
                if (lineText.endsWith("\n")) {
                    spannable.append("\n") // keep the single line break
                }
            }
        }
        // append the bullet line
        spannable.appendStyledBulletLine(match.value, provideColor)
        // move the cursor past this bullet line and the newlines after it
        cursor = spannable.consumeNewlines(text, match.range.last + 1)
    }

    // Text after the last bullet, or the whole input when there are no bullets, is trimmed and
    // appended as one styled chunk; blank remainders add nothing.
    if (cursor < text.length) {
        val remaining = text.substring(cursor)
        if (!remaining.isBlank()) {
            spannable.appendStyledLine(remaining.trim().toString(), provideColor)
        }
    }

    // Return the constructed AnnotatedString
    return spannable.toAnnotatedString()
}

private fun AnnotatedString.Builder.consumeNewlines(text: String, start: Int): Int {
    var search = start
    var newLineCount = 0
    while (search < text.length && text[search] == '\n') {
        newLineCount++
        search++
    }
    // Drop one newline because the bullet line already ends the paragraph; with no newline here
    // the count goes to -1 and the loop below appends nothing. Example: "* a\n\n\nb" has three
    // newlines after the bullet, so two are appended.
    newLineCount-- // eat the first newline, keep the rest
    var seen = 0
    while (seen < newLineCount) {
        append("\n")
        seen++
    }
    // Returns the index just past all the newlines, including those not appended, so the caller
    // never re-reads them as plain text.
    return search
}

private fun AnnotatedString.Builder.appendStyledBulletLine(
    rawLine: String,
    provideColor: (Int) -> Color
) {
    // Bullet matches always start with optional whitespace and '*', so this is true for every line
    // from the main loop; the false branch only matters for other callers.
    val isBullet = rawLine.trimStart().toString().startsWith("*")
    val lineText = if (isBullet) {
        // drop the asterisk and any whitespace following it
        rawLine.trimStart().toString().removePrefix("*").trimStart().toString()
    } else rawLine

    // The paragraph style is pushed before the glyph so the hanging indent covers the glyph and
    // the wrapped text, and finally pops it even when inline parsing throws, keeping the builder's
    // style stack balanced.
    val pParagraphStyle = pushStyle(
        ParagraphStyle(
            textIndent = if (isBullet)
                TextIndent(firstLine = 0.sp, restLine = 16.sp) // hanging indent for wrapped lines
            else TextIndent.None
        )
    )
    try {
        if (isBullet) {
            // The glyph, tab and space are plain text with no span, so inline styles apply only to
            // the item text.
            append("\t•") // bullet glyph
            append(" ")   // extra space after bullet
        }
        // parse any inline markdown/XML inside the bullet text
        this.appendStyledLine(lineText, provideColor)
    } finally {
        pop(pParagraphStyle)
    }
}

private fun AnnotatedString.Builder.appendStyledLine(
    rawLine: String,
    provideColor: (Int) -> Color
) {
    appendInlineSpans(rawLine, provideColor)
}

/**
 * Alternatives are tried left to right, so tags win over markdown and both win over plain text.
 * Group 8 excludes the markup characters so a plain run stops at the next possible token, and
 * group 9 takes a lone unmatched marker character such as "*" or "<" literally. Tag bodies may
 * span lines through [\s\S] and DOT_MATCHES_ALL, and the \1 back-reference makes a close tag match
 * only its own open tag.
 */
private val TOKEN_REGEX = Regex(
    pattern = """<(b|blue|red)>([\s\S]+?)</\1>|\*\*(.+?)\*\*|_(.+?)_|~(.+?)~|\[(.+?)\]\((.+?)\)|([^*_~\[\]<]+)|(.)""",
    option = RegexOption.DOT_MATCHES_ALL
)

private fun AnnotatedString.Builder.appendInlineSpans(
    text: String,
    provideColor: (Int) -> Color
) {
    // Empty tag or label bodies return here with nothing appended, though the enclosing style was
    // already pushed and is popped by the caller.
    if (text.isEmpty()) return

    val matches = TOKEN_REGEX.findAll(text)

    matches.forEach { match ->
        val tagName = match.groups[1]?.value        // <b>, <blue>, <red>
        val tagInner = match.groups[2]?.value        // inner text of tag
        val markdownBold = match.groups[3]?.value        // **bold**
        val markdownItalic = match.groups[4]?.value        // _italic_
        val markdownStrike = match.groups[5]?.value        // ~strike~
        val markdownLinkText = match.groups[6]?.value        // [label]
        val markdownLinkUrl = match.groups[7]?.value        // (url)
        val plainChunk = match.groups[8]?.value        // regular text
        val fallbackChar = match.groups[9]?.value        // single unmatched char

        when {
            // --- XML-like tags ---
            tagName != null -> {
                // Tag names match case-sensitively in TOKEN_REGEX, so the ROOT lowercasing in
                // styleFromXmlTag only affects names that already match.
                val style = styleFromXmlTag(tagName, provideColor)
                // Every pushStyle or pushLink here is paired with a pop in finally, so the
                // builder's style stack stays balanced even when an inner parse throws.
                val spanStart = pushStyle(style)
                try {
                    // Bodies parse recursively, so nested tags and markdown add their styles on
                    // top of the outer one, e.g. "<blue>**x**</blue>" gives blue bold.
                    appendInlineSpans(tagInner ?: "", provideColor)
                } finally {
                    this.pop(spanStart)
                }
            }

            // --- Markdown bold ---
            markdownBold != null -> {
                val spanStart = this.pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                try {
                    appendInlineSpans(markdownBold, provideColor)
                } finally {
                    this.pop(spanStart)
                }
            }

            // --- Markdown italic ---
            markdownItalic != null -> {
                val spanStart = this.pushStyle(SpanStyle(fontStyle = FontStyle.Italic))
                try {
                    appendInlineSpans(markdownItalic, provideColor)
                } finally {
                    this.pop(spanStart)
                }
            }

            // --- Markdown strikethrough ---
            markdownStrike != null -> {
                val spanStart = this.pushStyle(SpanStyle(textDecoration = TextDecoration.LineThrough))
                try {
                    appendInlineSpans(markdownStrike, provideColor)
                } finally {
                    this.pop(spanStart)
                }
            }

            // --- Markdown link [label](url)
            markdownLinkText != null && markdownLinkUrl != null -> {
                val label = markdownLinkText
                val url = markdownLinkUrl

                this.pushLink(
                    LinkAnnotation.Url(
                        url = url,
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = provideColor(R.color.linkDefault),
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    )
                ).let { spanStart ->
                    try {
                        appendInlineSpans(label, provideColor)
                    } finally {
                        this.pop(spanStart)
                    }
                }
            }

            // --- Plain text chunk ---
            plainChunk != null -> append(plainChunk)

            // --- Fallback fallbackChar ---
            fallbackChar != null -> append(fallbackChar)
        }
    }
}

/** Builds a SpanStyle based on an XML-like tag using Compose Theme colors. */
private fun styleFromXmlTag(tag: String, provideColor: (Int) -> Color): SpanStyle {
    return when (tag.lowercase(Locale.ROOT)) {
        "blue" -> SpanStyle(color = provideColor(R.color.textInfo))
        "red" -> SpanStyle(color = provideColor(R.color.textError))
        "b" -> SpanStyle(fontWeight = FontWeight.SemiBold)
        else -> SpanStyle() // ignore unknown tags gracefully
    }
}

// Preview for development only

@Preview(name = "Rich Mixed Content", showBackground = true)
@Composable
private fun PreviewRichMixedContent() {
    SsTheme {
        val sampleText =
            "Intro line with <blue>blue</blue>, <red>red</red>, and <b>bold</b> tags,\n" +
                "plus **bold**, _italic_, ~strike~, and a [link](https://homeguard.example).\n" +
                "\n" +
                "This line uses the unicode separator:\u2028should render as a normal newline.\n" +
                "\n" +
                "* A bullet with **bold**, _italic_, and <red>red</red> word.\n" +
                "* Another bullet that includes a [Terms link](https://homeguard.example/legal/terms-of-service)\n" +
                "\n" +
                "*A bullet with ~strikethrough~ and nested <blue>**bold blue**</blue> text.\n" +
                "*   A bullet that has extra spaces <b>after <red>the *star</red></b> and _markdown_ inside.\n" +
                "\n" +
                "\n" +
                "<b>Greetings,\n" +
                "\n" +
                "Welcome to the <blue>HomeGuard</blue> **platform**</b>\n" +
                "Please _review <b>the</b> following_ details.\n" +
                "\n" +
                "**Welcome <red>to the</red> system**\n" +
                "This should stay as a bold line above, not a bullet.\n" +
                "\n" +
                "Stars in text: price **\$9.99** or literal asterisk * without starting a list."

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgSurface)
                .padding(SsTheme.spacing.m)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleLargeText("Unified Rich Text (Bullets + Markdown + XML):")
            Spacer(Modifier.height(SsTheme.spacing.s))
            val context = LocalContext.current
            BodyLargeText(sampleText.parseRichText(context))
        }
    }
}

@Preview(name = "Markdown Block Only", showBackground = true)
@Composable
private fun PreviewMarkdownBlockOnly() {
    SsTheme {
        val markdownBlock =
            "By submitting this number, you represent that you are authorized to provide this number and agree to the " +
                "[HomeGuard Terms of Service](https://homeguard.example/legal/terms-of-service). You further authorize HomeGuard or " +
                "those acting on our behalf to send text messages and [artificial voice](https://homeguard.example/legal/ai-addendum) messages using an " +
                "automatic **telephone** _dialing_ ~system~ to the telephone number(s) that you provide. Message frequency " +
                "varies and text and data rates may apply."

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgSurface)
                .padding(SsTheme.spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleLargeText("Markdown Block (markdown-only parser):")
            Spacer(Modifier.height(SsTheme.spacing.xs))
            val context = LocalContext.current
            BodyLargeText(markdownBlock.parseRichText(context))
        }
    }
}

@Preview(name = "Individual Syntax Samples", showBackground = true)
@Composable
private fun PreviewIndividualSamples() {
    SsTheme {
        val samples = listOf(
            "Plain: Hello world.",
            "**Bold text** example",
            "_Italic text_ example",
            "~Strikethrough text~ example",
            "[Link example](https://homeguard.example)",
            "Mixed **bold**, _italic_, and ~strikethrough~ example",
            "XML tags inside: <blue>blue</blue>, <red>red</red>, and <b>bold</b>",
            "Nested: <blue>**bold blue** with _italic_ and ~strike~</blue>",
            "Multiline tag: <b>Line 1\nLine 2 <red>with red **bold**</red></b>"
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgSurface)
                .padding(SsTheme.spacing.m)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleLargeText("Individual Syntax Checks:")
            Spacer(Modifier.height(SsTheme.spacing.xs))
            samples.forEach { sample ->
                val context = LocalContext.current
                BodyLargeText(sample.parseRichText(context))
                Spacer(Modifier.height(SsTheme.spacing.xs))
            }
        }
    }
}

/** Entry point for callers that name the parser, Java ones included. */
object RichTextParser {
    @JvmStatic
    fun parseRichText(text: CharSequence, context: Context): AnnotatedString = text.parseRichText(context)
}
