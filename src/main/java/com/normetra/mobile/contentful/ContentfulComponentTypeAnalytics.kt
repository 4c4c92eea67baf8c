/*
 * Lists the content component kinds, each paired with the string reported for it in analytics.
 */
package com.normetra.mobile.contentful

enum class ContentfulComponentTypeAnalytics(
    val type: String
) {
    /**
     * Image is the only entry whose string is not its own name in lower camel case.
     */
    Image(type = "productInstallImage"),
    InfoCard(type = "infoCard"),
    LinkButton(type = "linkButton"),
    ListItem(type = "listItem"),
    ListIcon(type = "listIcon"),
    Row(type = "row"),
    TipCard(type = "tipCard"),
    TipIcon(type = "tipIcon"),
    VideoThumbnail(type = "videoThumbnail")
}
