/*
 * Maps each predefined output to the string that identifies it. isPredefinedOutput tests against
 * these strings.
 */
package com.normetra.mobile.contentful.io

enum class ContentfulOutputIdentifiers(
    val identifier: String,
) {
    OpenUrl("open_url"),
    OpenHelpSheet("open_help_sheet"),
    ;
}
