/*
 * Enum with a single HTML constant, naming a web activation test content type.
 */
package com.normetra.mobile.utils

enum class WebActivationContentTypeTest {
    HTML
}
