/*
 * Holds the view content for one network-search screen, adding a body link, a bottom illustration,
 * an animation and an optional network list to the shared template resources. Values are collected
 * on the nested Builder, whose setters return the builder for chaining. build() then copies them
 * once into final fields, and any setter that was not called leaves its field null.
 */
package com.normetra.mobile.features.wifi_networks_setup.search_networks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;

import java.util.List;

public class SearchNetworkResources extends TemplateResources {

    private final CharSequence mBodyLinkText;
    private final View.OnClickListener mBodyLinkListener;
    private final Drawable mBottomIllustration;
    private final Animation mAnimation;
    /**
     * Holds the list reference given to the builder, not a copy, so changes made later through
     * that list show up here.
     */
    private final List<WifiSsidInfo> mSsidList;

    /**
     * Reads the builder's fields directly, so the result reflects the builder at the moment
     * build() is called; later setter calls on the same builder only affect objects built
     * afterwards.
     */
    private SearchNetworkResources(@NonNull Builder builder) {
        super(builder);
        mBodyLinkText = builder.mBodyLinkText;
        mBodyLinkListener = builder.mBodyLinkListener;
        mBottomIllustration = builder.mBottomIllustration;
        mAnimation = builder.mAnimation;
        mSsidList = builder.mSsidList;
    }

    @NonNull
    public CharSequence getBodyLinkText() {
        return mBodyLinkText;
    }

    @NonNull
    public View.OnClickListener getBodyLinkListener() {
        return mBodyLinkListener;
    }

    @NonNull
    public Drawable getBottomIllustration() {
        return mBottomIllustration;
    }

    @NonNull
    public Animation getAnimation() {
        return mAnimation;
    }

    public List<WifiSsidInfo> getSsidList() {
        return mSsidList;
    }

    /**
     * Passes Builder as the type parameter so the inherited template setters return this subclass
     * and can be chained with the setters declared here, as the factory does.
     */
    public static class Builder extends TemplateResources.TemplateResourcesBuilder<Builder> {

        private CharSequence mBodyLinkText;
        private View.OnClickListener mBodyLinkListener;
        private Drawable mBottomIllustration;
        private Animation mAnimation;
        private List<WifiSsidInfo> mSsidList;

        public Builder setBodyLinkText(@NonNull CharSequence bodyLinkText) {
            mBodyLinkText = bodyLinkText;
            return this;
        }

        public Builder setBodyLinkListener(@NonNull View.OnClickListener bodyLinkListener) {
            mBodyLinkListener = bodyLinkListener;
            return this;
        }

        public Builder setBottomIllustration(@NonNull Drawable bottomIllustration) {
            mBottomIllustration = bottomIllustration;
            return this;
        }

        public Builder setAnimation(@NonNull Animation animation) {
            mAnimation = animation;
            return this;
        }

        public Builder setSsidList(@NonNull List<WifiSsidInfo> ssidList){
            mSsidList = ssidList;
            return this;
        }

        @Override
        @NonNull
        public SearchNetworkResources build() {
            return new SearchNetworkResources(this);
        }
    }



}
