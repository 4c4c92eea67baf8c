/*
 * Joins the Contentful callback interfaces so one object can implement all of them.
 */
package com.normetra.mobile.contentful.ui

public interface ContentfulHost :
    ContentfulVideoHost,
    ContentfulHelpSheetHost,
    ContentfulLinkHost,
    ContentfulInfoCardHost,
    ContentfulInstallScreenHost,
    ContentfulRowHost
