/*
 * Regexes that the string extender uses on text and on resource entry names.
 */
package com.normetra.mobile.contentful

import kotlin.text.Regex

/**
 * The lazy +? keeps "{{a}} {{b}}" as two separate matches.
 */
internal val mustaches = Regex("\\{\\{(.+?)\\}\\}")

internal val entryNameRe = Regex("contentful_(.+)$")
