/*
 * Enum constants, each carrying a short string value; UNKNOWN's value is parenthesized.
 */
package com.normetra.mobile.data.models

enum class Env(val value: String) {
    UNKNOWN("(unknown)"),
    PRD("prd"),
    STG("stg"),
    QA("qa"),
}
