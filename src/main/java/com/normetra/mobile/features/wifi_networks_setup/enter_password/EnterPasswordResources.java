/*
 * Immutable template resources for the enter-password screen. Besides the base template fields,
 * they hold the text and click listener for a choose-different-network button. Instances are made
 * only through the nested Builder, whose build copies these two values along with the base fields.
 */
package com.normetra.mobile.features.wifi_networks_setup.enter_password;

import android.view.View;

import androidx.annotation.NonNull;

import com.normetra.mobile.ui_library.dsm.template.TemplateResources;

public class EnterPasswordResources extends TemplateResources
{
    @NonNull
    private final CharSequence mChooseDifferentNetworkButtonText;

    @NonNull
    private final View.OnClickListener mChooseDifferentNetworkListener;

    protected EnterPasswordResources(EnterPasswordResources.Builder builder)
    {
        super(builder);
        mChooseDifferentNetworkButtonText = builder.mChooseDifferentNetworkButtonText;
        mChooseDifferentNetworkListener = builder.mChooseDifferentNetworkListener;
    }

    @NonNull
    public CharSequence getChooseDifferentNetworkButtonText()
    {
        return mChooseDifferentNetworkButtonText;
    }

    @NonNull
    public View.OnClickListener getChooseDifferentNetworkListener()
    {
        return mChooseDifferentNetworkListener;
    }

    /**
     * Parameterised with itself, so inherited template setters return this Builder and a chain can
     * still reach setChooseDifferentNetworkButton.
     */
    public static class Builder extends TemplateResourcesBuilder<Builder>
    {
        @NonNull
        private CharSequence mChooseDifferentNetworkButtonText;

        @NonNull
        private View.OnClickListener mChooseDifferentNetworkListener;

        /**
         * Sets the button's text and listener together, so both come from the same call.
         */
        public Builder setChooseDifferentNetworkButton(@NonNull CharSequence text, @NonNull View.OnClickListener listener)
        {
            mChooseDifferentNetworkButtonText = text;
            mChooseDifferentNetworkListener = listener;
            return this;
        }

        @Override
        public EnterPasswordResources build()
        {
            return new EnterPasswordResources(this);
        }
    }
}
