/*
 * Shows a screen with one button that opens a shop web page in whichever app handles a VIEW
 * intent. The binding is inflated in onCreateView and set to null when the view lifecycle is
 * destroyed. The click listener is attached in onViewCreated, so it can only fire while a binding
 * exists. The page address is built by UrlUtils from the base address plus a source value and a
 * campaign value.
 */
package com.normetra.mobile.features.settings.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normetra.mobile.databinding.FragmentCameraSettingsPrivacyShutterNoSystemBinding;
import com.normetra.mobile.utils.UrlUtils;

/**
 * Privacy shutter screen for users without a system; offers a link to the home security shop.
 */
public class CameraSettingsPrivacyShutterNoSystemFragment extends CameraSettingsFragment {

    /**
     * Base address and the two campaign values that are passed to
     * UrlUtils.getFormattedCampaignUrl. How they are combined into one URL is decided by that
     * helper.
     */
    private static final String HOME_SECURITY_SHOP_URL = "https://shop.example/home-security-shop";
    private static final String SOURCE_APP = "app";
    private static final String CAMERA_PRIVACY_SHUTTER_CAMPAIGN = "camera_privacy_shutter";

    private FragmentCameraSettingsPrivacyShutterNoSystemBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCameraSettingsPrivacyShutterNoSystemBinding.inflate(inflater, container, false);
        //noinspection ConstantConditions
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Dropping the binding when the view is destroyed lets the old view tree be
                // released while the fragment stays on the back stack. The next onCreateView
                // inflates a fresh binding.
                mBinding = null;
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.shopSystemsButton.setOnClickListener(v -> launchHomeSecurityShop());
    }

    private void launchHomeSecurityShop() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The campaign URL is parsed into a Uri and sent as an implicit VIEW intent. The system
        // picks the handling app, and if none exists, startActivity throws
        // ActivityNotFoundException.
        String systemCameraShopUrl = UrlUtils.getFormattedCampaignUrl(HOME_SECURITY_SHOP_URL,
                SOURCE_APP, CAMERA_PRIVACY_SHUTTER_CAMPAIGN);
        intent.setData(Uri.parse(systemCameraShopUrl));
        startActivity(intent);
    }

}
