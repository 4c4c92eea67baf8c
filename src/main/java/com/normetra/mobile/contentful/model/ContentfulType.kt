/*
 * Lists known Contentful content types, each paired with the type id string that checks such as
 * isTipCard and isVideo compare to ContentfulEntry.contentType.
 */
package com.normetra.mobile.contentful.model

/**
 * @property contentType Name of content type from Contentful, i.e. "row" for the Row content type.
 */
enum class ContentfulType(val contentType: String) {
    Carousel(contentType = "carousel"),
    CarouselScreen(contentType = "carouselScreen"),
    CustomFlow(contentType = "customFlow"),
    HelpSheet(contentType = "helpSheet"),
    InfoCard(contentType = "infoCard"),
    InstallImage(contentType = "installImage"),
    InstallScreen(contentType = "installScreen"),
    LinkButton(contentType = "linkButton"),
    List(contentType = "list"),
    ListItem(contentType = "listItem"),
    ListGroup(contentType = "listGroup"),
    Row(contentType = "row"),
    LottieAnimation(contentType = "lottieAnimation"),
    LottieAsset(contentType = "lottieAsset"),
    /**
     * The enum name differs from its id, so match entries by contentType and not by enum name:
     * ContentfulString matches "string".
     */
    ContentfulString(contentType = "string"),
    Text(contentType = "text"),
    TipCard(contentType = "tipCard"),
    TipContent(contentType = "tipContent"),
    Output(contentType = "output"),
    Video(contentType = "video"),
    Survey(contentType = "survey"),
}
