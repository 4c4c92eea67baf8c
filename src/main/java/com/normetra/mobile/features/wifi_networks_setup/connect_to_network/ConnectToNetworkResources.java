/*
 * Immutable resource set for the connection screens that adds a processing illustration id and a
 * success-animation flag to the common template fields. The private constructor copies the values
 * from a Builder, so instances can only come from Builder.build.
 */
package com.normetra.mobile.features.wifi_networks_setup.connect_to_network;

import com.normetra.mobile.ui_library.dsm.template.TemplateResources;

/**
 * DTO for all possible resources used for the connect_to_network screens
 */
public class ConnectToNetworkResources extends TemplateResources {

    /**
     * Holds 0 when the builder never set it, as in the failure states.
     */
    private final int mProcessingIllustration;

    /**
     * False unless the builder set it; the factory sets it only for success.
     */
    private final boolean mIsShowSuccessAnimation;

    private ConnectToNetworkResources(Builder builder) {
        super(builder);
        mProcessingIllustration = builder.mProcessingIllustration;
        mIsShowSuccessAnimation = builder.mIsShowSuccessAnimation;
    }

    public int getProcessingIllustration() {
        return mProcessingIllustration;
    }

    public boolean isShowSuccessAnimation() {
        return mIsShowSuccessAnimation;
    }

    /**
     * The self-typed generic parameter lets inherited template setters return this Builder, so
     * template and connection setters chain in one expression.
     */
    public static class Builder extends TemplateResources.TemplateResourcesBuilder<Builder> {

        private int mProcessingIllustration;

        private boolean mIsShowSuccessAnimation;

        public Builder setProcessingIllustration(int processingIllustration) {
            mProcessingIllustration = processingIllustration;
            return this;
        }

        public Builder setShowSuccessAnimation(boolean showSuccessAnimation) {
            mIsShowSuccessAnimation = showSuccessAnimation;
            return this;
        }

        @Override
        public ConnectToNetworkResources build() {
            return new ConnectToNetworkResources(this);
        }
    }
}
