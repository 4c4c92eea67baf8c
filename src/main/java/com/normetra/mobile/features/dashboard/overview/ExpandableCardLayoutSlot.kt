/*
 * Lists three layout slot keys: Content, Dividers and Footer.
 */
package com.normetra.mobile.features.dashboard.overview

enum class ExpandableCardLayoutSlot {
    Content,
    Dividers,
    Footer,
}
