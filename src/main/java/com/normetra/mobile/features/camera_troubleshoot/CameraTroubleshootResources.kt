/*
 * Holds the display settings a camera troubleshooting screen needs beyond the shared template
 * ones. The nested Builder collects optional link text, a link, call and buy flags, the two button
 * actions, an icon and an on/off animation. Each setter returns the builder, so calls can be
 * chained in any order. build() then passes the builder to the constructor, which copies every
 * field into a read-only property.
 */
package com.normetra.mobile.features.camera_troubleshoot

import androidx.annotation.DrawableRes
import com.normetra.mobile.ui_library.dsm.template.TemplateResources

/**
 * Each property is read from the builder once at construction, so reassigning a builder field
 * afterwards does not change an instance already built.
 */
class CameraTroubleshootResources(builder: Builder) : TemplateResources(builder) {
    val bodyLinkText = builder.bodyLinkText
    val link = builder.link
    val callUs = builder.callUs
    val hasBuyButton = builder.hasBuyButton
    val primaryButtonAction = builder.primaryButtonAction
    val secondaryButtonAction = builder.secondaryButtonAction
    val onOffAnimation = builder.onOffAnimation
    val mainIconRes = builder.mainIconRes

    class Builder : TemplateResources.TemplateResourcesBuilder<Builder>() {
        internal var bodyLinkText: CharSequence? = null

        internal var link: String? = null

        internal var callUs: Boolean = false

        internal var hasBuyButton: Boolean = false

        /**
         * Unless their setters are called, the primary action stays DISMISS and the secondary
         * action stays NONE.
         */
        internal var primaryButtonAction: TroubleshootAction = TroubleshootAction.DISMISS

        internal var secondaryButtonAction: TroubleshootSecondaryAction = TroubleshootSecondaryAction.NONE

        /**
         * Stays 0 unless setMainIconRes is called.
         */
        @DrawableRes internal var mainIconRes: Int = 0

        internal var onOffAnimation: OnOffAnimationData? = null

        fun setBodyLinkText(text: CharSequence) =
            apply { this.bodyLinkText = text }

        fun setLink(aLink: String) =
            apply { this.link = aLink }

        fun setCallUs(b: Boolean) =
            apply { this.callUs = b }

        fun setHasBuyButton(b: Boolean) =
            apply { this.hasBuyButton = b }

        fun setPrimaryButtonAction(action: TroubleshootAction) =
            apply { this.primaryButtonAction = action }

        fun setSecondaryButtonAction(action: TroubleshootSecondaryAction) =
            apply { this.secondaryButtonAction = action }

        fun setMainIconRes(@DrawableRes id: Int) =
            apply { this.mainIconRes = id }

        fun setOnOffAnimation(onOffAnimationData: OnOffAnimationData) =
            apply { this.onOffAnimation = onOffAnimationData }

        /**
         * Each call builds a new instance from the builder's current values, so one builder can
         * produce several differing results if it is changed between calls.
         */
        override fun build() = CameraTroubleshootResources(this)
    }
}
